/*
 * Gson deserializer that turns any response body into AppBaseResponseData. It reads status_code,
 * error and data from a JSON object and sets the success flag from the status. Bodies that are not
 * objects are first wrapped as {"data": body}.
 */
package com.base.appbase;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.lib.util.JsonUtil;

import java.lang.reflect.Type;

import org.androidannotations.annotations.EBean;

@EBean
public class AppBaseResponseConverter implements JsonDeserializer<AppBaseResponseData> {

    @Override
    public AppBaseResponseData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        printPrettyJson(json);
        AppBaseResponseData responseData = new AppBaseResponseData();
        if (!json.isJsonObject()) {
            // Lets arrays and primitives go through the same object lookups. For example, [1,2]
            // becomes {"data":[1,2]}.
            String jsonStr = "{\"data\":" + json.toString() + "}";
            json = new JsonParser().parse(jsonStr);
        }
        JsonElement statusCodeElement = json.getAsJsonObject().get("status_code");
        // A missing or null status_code counts as "0".
        responseData.statusCode = statusCodeElement != null && !statusCodeElement.isJsonNull() ? statusCodeElement.getAsString() : "0";
        JsonElement errorElement = json.getAsJsonObject().get("error");
        responseData.error = errorElement != null && !errorElement.isJsonNull() ? errorElement.toString() : null;
        JsonElement dataElement;
        try {
            dataElement = json.getAsJsonObject().get("data");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            dataElement = null;
        }
        switch (responseData.statusCode) {
            // Status "0", including every wrapped non-object body, succeeds with the whole object
            // as data. So [1,2] yields the data string {"data":[1,2]}, not [1,2].
            case "0":
                responseData.success = true;
                responseData.data = json.toString();
                break;
            // Only "100" unwraps the data field on success. Any other status fails but still
            // carries data, and error is kept as raw JSON text.
            case "100":
                responseData.success = true;
                responseData.data = dataElement != null && !dataElement.isJsonNull() ? dataElement.toString() : null;
                break;
            default:
                responseData.success = false;
                responseData.data = dataElement != null && !dataElement.isJsonNull() ? dataElement.toString() : null;
                break;
        }
        return responseData;
    }

    private void printPrettyJson(JsonElement json) {
        if (json != null && !json.isJsonNull()) {
            JsonUtil.printPrettyJson("AppLogResponse", json.toString());
        }
    }

}
