/*
 * Checks DhDB and AppPreference. In DhDB, saving the same bean again updates its row, and queries
 * bind their ? parameters, so quotes in values are stored and matched literally; deleteAll empties
 * the table. In AppPreference, commit writes the fields, a new instance's load reads them back,
 * and reset clears them.
 */
package net.duohuo.core.db;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.common.util.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** What the app keeps on the device: beans in DhDB, settings in a Preference. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    public static class Remind {
        public int id;
        public String circleId;
        public String title;
        public boolean enabled;
    }

    static Remind remind(String circleId, String title) {
        Remind r = new Remind();
        r.circleId = circleId;
        r.title = title;
        r.enabled = true;
        return r;
    }

    @Test
    public void beansRoundTripWithParameterisedWhere() {
        DhDB db = Ioc.get(DhDB.class);
        // Starts from an empty table, whatever was stored before.
        db.deleteAll(Remind.class);
        Remind first = remind("3", "早起");
        db.save(first);
        db.save(remind("4", "it's \"quoted\""));
        first.title = "早睡";
        // The same object saved again updates its row, so the count below is 2, not 3.
        db.save(first);

        List<Remind> all = db.queryAll(Remind.class);
        assertEquals(2, all.size());
        Remind found = db.queryFrist(Remind.class, "circleId=?", "3");
        assertEquals("早睡", found.title);
        assertTrue(found.enabled);
        assertEquals("it's \"quoted\"", db.queryFrist(Remind.class, "circleId=?", "4").title);
        // The value is bound as a whole, so this string matches no circleId.
        assertNull(db.queryFrist(Remind.class, "circleId=?", "3' or '1'='1"));

        db.deleteAll(Remind.class);
        assertEquals(0, db.queryAll(Remind.class).size());
    }

    @Test
    public void preferenceIsKeptAcrossAReload() {
        AppPreference preference = new AppPreference();
        preference.load();
        // A fresh preference: the guide is unseen.
        assertFalse(preference.hasShowGuide);
        preference.hasShowGuide = true;
        preference.weatherPush = false;
        preference.commit();

        AppPreference reloaded = new AppPreference();
        reloaded.load();
        assertTrue(reloaded.hasShowGuide);
        assertFalse(reloaded.weatherPush);

        // reset clears the stored values, so a new load reads the defaults.
        reloaded.reset();
        AppPreference cleared = new AppPreference();
        cleared.load();
        assertFalse(cleared.hasShowGuide);
    }
}
