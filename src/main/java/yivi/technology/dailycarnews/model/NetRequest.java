package yivi.technology.dailycarnews.model;

import android.content.Context;

import java.util.HashMap;

import yivi.technology.dailycarnews.parser.BaseParser;

/**
 * <p>
 * encapsulation object request from the server
 * </p>
 */
public class NetRequest {
    /**
     * url of request
     */
    private String url;

    /**
     * params of request
     */
    private HashMap params;

    /**
     * result handler from server
     */
    private BaseParser handler;

    /**
     * context of application
     */
    private Context context;

    /**
     * @return url value
     */

    public String getUrl() {
        // The value is whatever was set, for example a relative path such as
        // "sjpp/cominfo.php?aid=…".
        return url;
    }

    /**
     * The fragments pass the fragment's context or AppConfig.appContext here.
     */
    public void setContext(Context context){
        this.context = context;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The map is stored by reference, so later changes made by the caller are visible to the
     * request.
     */
    public void setParams(HashMap params) {
        this.params = params;
    }

    /**
     * The parser that turns the server response into a model object.
     */
    public void setHandler(BaseParser handler) {
        this.handler = handler;
    }

    public Context getContext() {
        return context;
    }

    public HashMap getParams() {
        return params;
    }

    public BaseParser getHandler() {
        return handler;
    }
}
