package com.prividor.schoolrunning.http.retrofit;

import android.text.TextUtils;

import com.prividor.schoolrunning.bean.EdwinEvent;
import com.prividor.schoolrunning.http.HttpUrlManager;
import com.prividor.schoolrunning.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs each request with the stored session: "Authorization: Bearer token" and "tenant-id".
 * A request to a module's API carries that module's token, any other request the account token.
 * When the server answers that the token is no longer valid (HTTP 401), it posts the
 * login-conflict event (code 200) that the base activities turn into the "logged out" dialog.
 */
public class SigningInterceptor implements Interceptor {

    public static final String HEADER_AUTHORIZATION = "Authorization";
    public static final String HEADER_TENANT_ID = "tenant-id";
    /** Event code the base activities handle as "signed in elsewhere / session over". */
    public static final int EVENT_LOGIN_CONFLICT = 200;

    private static final String[] MODULE_CODES = {
            HttpUrlManager.MODULE_RUN_CODE,
            HttpUrlManager.MODULE_TC_CODE,
            HttpUrlManager.MODULE_EDU_CODE,
            HttpUrlManager.MODULE_SKIPROPE_CODE,
            HttpUrlManager.MODULE_EXAM_CODE,
    };

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = tokenFor(request.url().toString());
        String tenantId = SPUtil.getTenantId();

        Request.Builder builder = request.newBuilder();
        if (!TextUtils.isEmpty(token)) {
            builder.header(HEADER_AUTHORIZATION, "Bearer " + token);
        }
        if (!TextUtils.isEmpty(tenantId)) {
            builder.header(HEADER_TENANT_ID, tenantId);
        }
        Response response = chain.proceed(builder.build());

        if (response.code() == 401 && !TextUtils.isEmpty(token)) {
            EventBus.getDefault().post(new EdwinEvent<Object>(EVENT_LOGIN_CONFLICT, null, null));
        }
        return response;
    }

    /** The token of the module whose base URL starts the request URL, else the account token. */
    private static String tokenFor(String url) {
        String best = null;
        int bestLength = -1;
        for (String code : MODULE_CODES) {
            String base = SPUtil.getSavedBaseUrl(code);
            if (base != null && url.startsWith(base) && base.length() > bestLength) {
                String moduleToken = SPUtil.getModuleToken(code);
                if (!TextUtils.isEmpty(moduleToken)) {
                    best = moduleToken;
                    bestLength = base.length();
                }
            }
        }
        return best != null ? best : SPUtil.getToken();
    }
}
