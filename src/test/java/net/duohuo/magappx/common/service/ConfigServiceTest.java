package net.duohuo.magappx.common.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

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

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start's requests (site config, page config, splash ads) through Net to the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ConfigServiceTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    @Test
    public void pageConfigIsCachedAndFired() {
        final AtomicBoolean fired = new AtomicBoolean();
        Ioc.get(EventBus.class).registerListener("index_fragment", "test", new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                fired.set(true);
                return super.doInUI(event);
            }
        });
        ConfigService service = Ioc.get(ConfigService.class);
        service.loadPage();
        assertTrue(AppRun.waitFor(fired::get, 10000));
        JSONArray tabs = JSON.parseArray(service.loadPage("index_fragment"));
        assertEquals(AppRun.backend().store().object("pages").getJSONArray("index_fragment").size(), tabs.size());
        assertEquals("magapp://infolist?cat_id=1", tabs.getJSONObject(0).getString("link"));
        Ioc.get(EventBus.class).unregisterListener("index_fragment", "test");
    }

    @Test
    public void siteConfigIsRefreshedAndKept() {
        SiteConfig config = Ioc.get(SiteConfig.class);
        config.refresh();
        assertTrue(AppRun.waitFor(() -> "seed1".equals(config.resKey), 10000));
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
        assertEquals(1, loaded.get().size());
        List<PicAd> cached = service.listAdFromCache("first_page");
        assertNotNull(cached);
        assertEquals("magapp://infolist?cat_id=1", cached.get(0).link);
        assertEquals(3, cached.get(0).getDuration());
    }

    @Test
    public void failedAndMissingAnswers() {
        final AtomicReference<Result> failed = new AtomicReference<>();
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
