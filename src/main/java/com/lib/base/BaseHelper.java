/*
 * Application-wide singleton bean that lazily builds and caches a shared Gson, a shared
 * GsonBuilder and three lookup maps read from an asset file and string arrays. Each getter creates
 * its value on the first call and returns that same object afterwards, so changes one caller makes
 * to a returned object are seen by every other caller.
 */
package com.lib.base;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lib.R;
import com.lib.model.ReverseMap;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean(scope = EBean.Scope.Singleton)
public class BaseHelper {

    @RootContext public Context context;

    private Gson gson;
    private GsonBuilder gsonBuilder;

    private Map<String, Integer> stateCodesMap;

    private ReverseMap<String, String> statesMap;
    private ReverseMap<String, String> countriesMap;

    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public GsonBuilder getGsonBuilder() {
        if (gsonBuilder == null) {
            gsonBuilder = new GsonBuilder();
        }
        return gsonBuilder;
    }

    /**
     * Parses the asset JSON into string keys with integer values; if reading or parsing throws,
     * the empty map created first stays cached and is returned, and loading is not retried.
     */
    public Map<String, Integer> getStateCodesMap() {
        if (stateCodesMap == null) {
            stateCodesMap = new HashMap<>();

            try {
                InputStream inputStream = context.getAssets().open("excel/malaysia_states_format.json");
                // The buffer is sized by available(), filled by a single read and decoded with the
                // platform default charset.
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                String array = new String(buffer);
                stateCodesMap = getGson().fromJson(array, new TypeToken<Map<String, Integer>>() {
                }.getType());

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return stateCodesMap;
    }

    public ReverseMap<String, String> getStatesMap() {
        if (statesMap == null) {
            statesMap = new ReverseMap<>();

            try {
                String[] stateCodes = context.getResources().getStringArray(R.array.array_state_codes);
                String[] states = context.getResources().getStringArray(R.array.array_state_names);

                // Codes and names are paired by index up to the shorter array; for example, 3
                // codes and 2 names give 2 entries.
                for (int i = 0; i < stateCodes.length && i < states.length; i++) {
                    statesMap.put(stateCodes[i], states[i]);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return statesMap;
    }

    public ReverseMap<String, String> getCountriesMap() {
        if (countriesMap == null) {
            countriesMap = new ReverseMap<>();

            try {
                String[] countryCodes = context.getResources().getStringArray(R.array.array_country_codes);
                String[] countries = context.getResources().getStringArray(R.array.array_country_names);

                // Same index pairing as the states map, applied to the country arrays.
                for (int i = 0; i < countryCodes.length && i < countries.length; i++) {
                    countriesMap.put(countryCodes[i], countries[i]);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return countriesMap;
    }
}
