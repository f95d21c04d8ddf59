/*
 * Part of the backend replacement (see BackendServer): stands in for the modules' H5 apps. At each
 * module's H5 address it serves one small page that talks to the app's bridge
 * (window.PriviDorAndroid): on load it asks for the login (getToken) and shows what
 * androidCallJSMethodSetToken hands it; buttons call scanQRCode (shown back through
 * androidCallJSMethodScan), skippMatch, reLogin and showToast; a file input opens the app's file
 * chooser.
 */
package backend;

import java.nio.charset.StandardCharsets;

public final class H5Area implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        for (State.ModuleDef def : server.state().modules()) {
            if (def.h5Path != null) {
                server.route("GET", def.h5Path, req -> page(def).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    static String page(State.ModuleDef def) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + def.name + "</title></head>\n<body>\n"
                + "<h3>" + def.name + "</h3>\n"
                + "<p id=\"login\">未登录</p>\n<p id=\"scan\"></p>\n"
                + "<button onclick=\"PriviDorAndroid.scanQRCode('" + def.code + "')\">扫码</button>\n"
                + ("skiprope".equals(def.code)
                        ? "<button onclick=\"PriviDorAndroid.skippMatch()\">比赛</button>\n" : "")
                + "<button onclick=\"PriviDorAndroid.showToast('" + def.name + "')\">提示</button>\n"
                + "<button onclick=\"PriviDorAndroid.reLogin()\">重新登录</button>\n"
                + "<input type=\"file\" id=\"file\" onchange=\"document.getElementById('scan').textContent="
                + "this.files.length + ' 个文件'\">\n"
                + "<script>\n"
                + "function androidCallJSMethodSetToken(json) {\n"
                + "  var login = JSON.parse(json);\n"
                + "  document.getElementById('login').textContent = login.tenantName + ' ' + login.userId;\n"
                + "}\n"
                + "function androidCallJSMethodScan(id) {\n"
                + "  document.getElementById('scan').textContent = id;\n"
                + "}\n"
                + "window.onload = function () { PriviDorAndroid.getToken(''); };\n"
                + "</script>\n</body></html>\n";
    }
}
