package com.lib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.base.model.Currency;
import com.base.model.CurrencyWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseSharedPrefTest {

    @Test
    public void storesValuesAndObjectsWithTheirClass() {
        BaseSharedPref pref = BaseSharedPref_.getInstance_(RuntimeEnvironment.getApplication());
        pref.set("count", 3);
        pref.set("wrapper", new CurrencyWrapper(new LinkedHashMap<>(), new ArrayList<Currency>()));

        BaseSharedPref reread = BaseSharedPref_.getInstance_(RuntimeEnvironment.getApplication());
        assertEquals(Integer.valueOf(3), reread.get("count"));
        CurrencyWrapper wrapper = reread.get("wrapper");
        assertEquals(0, wrapper.getCurrenciesList().size());
        assertNull(reread.get("missing"));
        assertEquals("en_us", reread.get("missing", "en_us"));

        reread.remove("count");
        assertNull(pref.get("count"));
    }
}
