/*
 * Base request that finds its response class from its own generic supertype and signs POST
 * parameters. The signature hashes the logged parameter values together with fixed text and a
 * random five-character key. It sends that hash and the key together, joined by a colon.
 */
package com.base.appbase;

import com.base.util.CryptoUtil;
import com.lib.base.BaseRequest;
import com.lib.util.LogUtil;
import com.lib.util.MainUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.RequestBody;

public class AppBaseRequest<R> extends BaseRequest {

    private String publicKey;

    Class<R> getResponseType() {
        try {
            Class<R> typeParameterClass = null;
            boolean isFound = true;
            Type stype = getClass().getGenericSuperclass();
            // Walk up the hierarchy until the parameterized AppBaseRequest supertype is reached
            while (!(stype instanceof ParameterizedType)
                    || ((ParameterizedType) stype).getRawType() != AppBaseRequest.class) {
                // A parameterized supertype that is not AppBaseRequest, such as an intermediate
                // generic request class, is stepped past through its raw class.
                if (stype instanceof ParameterizedType) {
                    stype = ((Class<?>) ((ParameterizedType) stype).getRawType()).getGenericSuperclass();
                    continue;
                }
                stype = ((Class<?>) stype).getGenericSuperclass();
                // Reaching a plain class that AppBaseRequest itself extends means the hierarchy
                // gave no type argument, so the method returns null. Casting a type argument that
                // is itself parameterized fails, is caught, and also yields null.
                if (!(stype instanceof ParameterizedType)
                        && ((Class<?>) stype).isAssignableFrom(AppBaseRequest.class)) {
                    isFound = false;
                    break;
                }
            }
            if (isFound) {
                // For example, LoginRequest extends AppBaseRequest<LoginResponse> skips the loop
                // and returns LoginResponse.class.
                Type type = ((ParameterizedType) stype).getActualTypeArguments()[0];
                typeParameterClass = (Class<R>) type;
            }
            return typeParameterClass;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public Map<String, RequestBody> getRequest() {
        // wsid is put before the signature is computed, and both are set on every getRequest call.
        // A repeated call gets a new timestamp and a new signature.
        putParam("wsid", getWsId());
        putParam("signature", getSignature());
        return super.getRequest();
    }

    protected String getEncryptedField(String text) {
        return text != null ? CryptoUtil.encryptSecureAES256(text.trim()) : null;
    }

    private String getPublicKey() {
        if (this.publicKey == null) {
            // Cached per request object, because getSignature reads it twice: once for the hash
            // input and once for the suffix. Both reads must match.
            this.publicKey = MainUtil.generateRandomChars(5);
        }
        return this.publicKey;
    }

    private String getWsId() {
        return String.valueOf(System.currentTimeMillis());
    }

    private String getSignature() {
        StringBuilder signatureText = new StringBuilder();
        // Values are joined in the map's iteration order with no separator. Entries whose key ends
        // in "[multipart]" are left out, so file parts are never hashed. With values "a" and "b"
        // and key K, the result is sha256("ab" + fixed text + K) + ":" + K.
        for (Map.Entry<String, Object> entry : requestLogMap.entrySet()) {
            if (!entry.getKey().endsWith("[multipart]")) {
                signatureText.append(entry.getValue());
            }
        }
        LogUtil.logInfo("AppLogSignature", signatureText.toString());
        signatureText.append("abcdefghijk").append(getPublicKey());
        return CryptoUtil.sha256(signatureText.toString()) + ":" + getPublicKey();
    }

}
