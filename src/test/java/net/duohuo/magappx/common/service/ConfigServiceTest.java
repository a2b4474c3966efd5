/*
 * Checks the start requests that ConfigService and SiteConfig make through Net against the backend
 * replacement. The page config is cached and posted as an "index_fragment" event, and a failed
 * page request is asked again only after the main looper's clock moves on. The site config
 * survives into a freshly loaded SiteConfig, splash ads are cached after loading, and Net gives a
 * 404 result or an error for a missing route. Listeners from indexFragmentFired stay registered
 * under the id "test" until a test removes them.
 */
package net.duohuo.magappx.common.service;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.dataview.model.PicAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start's requests (site config, page config, splash ads) through Net to the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ConfigServiceTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /** Set once the page config's "index_fragment" event comes; the listener is "test". */
    static AtomicBoolean indexFragmentFired() {
        final AtomicBoolean fired = new AtomicBoolean();
        // Registered before loadPage is called, so the event cannot come before anyone listens.
        Ioc.get(EventBus.class).registerListener("index_fragment", "test", new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                fired.set(true);
                // Falls through to the default handling, keeping its return value.
                return super.doInUI(event);
            }
        });
        return fired;
    }

    @Test
    public void pageConfigIsCachedAndFired() {
        AtomicBoolean fired = indexFragmentFired();
        ConfigService service = Ioc.get(ConfigService.class);
        service.loadPage();
        assertTrue(AppRun.waitFor(fired::get, 10000));
        // loadPage with a key returns the cached value as a JSON string; its tab count must equal
        // the store's pages array.
        JSONArray tabs = JSON.parseArray(service.loadPage("index_fragment"));
        assertEquals(AppRun.backend().store().object("pages").getJSONArray("index_fragment").size(), tabs.size());
        assertEquals("magapp://infolist?cat_id=1", tabs.getJSONObject(0).getString("link"));
        Ioc.get(EventBus.class).unregisterListener("index_fragment", "test");
    }

    @Test
    public void aPageConfigThatFailsIsAskedAgainOnlyAfterAPause() {
        AtomicBoolean fired = indexFragmentFired();
        // the first ask finds no server (404), the next one gets the pages as CommonApi answers them
        AtomicInteger asked = new AtomicInteger();
        // The route's first call returns null; later calls return the pages merged at the top
        // level of an ordered object carrying success, code and msg.
        AppRun.backend().route("mag/index/v1/index/pages", request -> asked.incrementAndGet() == 1 ? null
                : new JSONObject(true).fluentPut("success", true).fluentPut("code", "").fluentPut("msg", "")
                .fluentPutAll(AppRun.backend().store().object("pages")));
        Ioc.get(ConfigService.class).loadPage();
        assertTrue(AppRun.waitFor(() -> asked.get() == 1, 10000));
        // A one-second wait with the clock standing still must not see a second request; its
        // result is ignored and the count checked instead.
        AppRun.waitFor(() -> asked.get() > 1, 1000);
        assertEquals(1, asked.get());
        // idleFor moves the main looper's clock 3 seconds on, which runs the delayed retry, so the
        // count becomes 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(AppRun.waitFor(fired::get, 10000));
        assertEquals(2, asked.get());
        Ioc.get(EventBus.class).unregisterListener("index_fragment", "test");
    }

    @Test
    public void siteConfigIsRefreshedAndKept() {
        SiteConfig config = Ioc.get(SiteConfig.class);
        config.refresh();
        assertTrue(AppRun.waitFor(() -> "seed1".equals(config.resKey), 10000));
        // A new SiteConfig loads what refresh stored, so resKey and tabcontent survive without a
        // request.
        SiteConfig reloaded = new SiteConfig();
        reloaded.load();
        assertEquals("seed1", reloaded.resKey);
        assertEquals("101", reloaded.tabcontent.getString("circle_id"));
    }

    @Test
    public void splashAdsAreLoadedThenReadFromTheCache() {
        ConfigService service = Ioc.get(ConfigService.class);
        final AtomicReference<List<PicAd>> loaded = new AtomicReference<>();
        service.loadAd("first_page", new Task<List<PicAd>>() {
            @Override
            public void onResult(List<PicAd> result) {
                loaded.set(result);
            }
        });
        assertTrue(AppRun.waitFor(() -> loaded.get() != null, 10000));
        // The seed holds one first_page ad; the cache gives back its link and a duration of 3.
        assertEquals(1, loaded.get().size());
        List<PicAd> cached = service.listAdFromCache("first_page");
        assertNotNull(cached);
        assertEquals("magapp://infolist?cat_id=1", cached.get(0).link);
        assertEquals(3, cached.get(0).getDuration());
    }

    @Test
    public void failedAndMissingAnswers() {
        final AtomicReference<Result> failed = new AtomicReference<>();
        // The m.portal.example host answers with a result, so onResult gets success false and code
        // "404".
        Net.url("http://m.portal.example/mag/info/v1/info/catInfo").param("cat_id", 99).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                failed.set(result);
            }
        });
        assertTrue(AppRun.waitFor(() -> failed.get() != null, 10000));
        assertFalse(failed.get().success());
        assertEquals("404", failed.get().code());

        final AtomicBoolean error = new AtomicBoolean();
        // An unknown path on the app host reaches onError instead, and onResult does nothing.
        Net.url("http://m.app.example/mag/no/such/path").get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
            }

            @Override
            public void onError() {
                error.set(true);
            }
        });
        assertTrue(AppRun.waitFor(error::get, 10000));
    }
}
