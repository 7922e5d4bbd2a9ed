/*
 * Stand-in for the maker's account server, device part (kaccount/): key code, device
 * registration (duid by devicecode, kept in memory), device info update and server time.
 */
package olsstub;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class DeviceService {

    /** Registered devices: devicecode -> duid, and duid -> the last fields sent. */
    public final Map<String, Long> duids = new ConcurrentHashMap<String, Long>();
    public final Map<Long, Map<String, String>> devices = new ConcurrentHashMap<Long, Map<String, String>>();
    /** Key codes handed out, oldest first (the account service decrypts with them). */
    public final List<String> keyCodes = new CopyOnWriteArrayList<String>();
    private final AtomicLong nextDuid = new AtomicLong(100001);

    static void register(OlsServer s) {
        DeviceService d = new DeviceService();
        s.devices = d;
        s.on("/kaccount/kaccount_get_code.php", req -> {
            String code = OlsServer.newKeyCode();
            d.keyCodes.add(code);
            return OlsServer.reply("errcode", 0, "errmsg", "", "code", code);
        });
        s.on("/kaccount/kaccount_get_config.php", req -> OlsServer.reply("errcode", 0, "errmsg", "",
                "data", OlsServer.reply("server_time", s.now())));
        s.on("/kaccount/kaccount_reg_device.php", d::registerDevice);
        s.on("/kaccount/kaccount_update_device_info.php", d::updateDevice);
    }

    /** New devicecode: 0 and a new duid; known devicecode: 301 and its duid. */
    private Object registerDevice(OlsServer.Req req) {
        String code = req.get("devicecode");
        if (code == null || code.isEmpty()) {
            return OlsServer.reply("errcode", 400, "errmsg", "devicecode missing");
        }
        Long old = duids.get(code);
        long duid = old != null ? old : duids.computeIfAbsent(code, c -> nextDuid.getAndIncrement());
        devices.put(duid, new ConcurrentHashMap<String, String>(req.params));
        return OlsServer.reply("errcode", old != null ? 301 : 0, "errmsg", old != null ? "device exists" : "",
                "duid", duid);
    }

    private Object updateDevice(OlsServer.Req req) {
        long duid = req.getLong("duid", 0);
        Map<String, String> dev = devices.get(duid);
        if (dev == null) {
            return OlsServer.reply("errcode", 302, "errmsg", "unknown device");
        }
        dev.putAll(req.params);
        return OlsServer.reply("errcode", 0, "errmsg", "");
    }
}
