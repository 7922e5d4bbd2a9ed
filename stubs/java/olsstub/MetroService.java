/*
 * Stand-in for the maker's subway-map server (ksubway/): key code, and download addresses with
 * CRC32 for the city list (type 1: city.txt, one line per city of the data file's "metro" list:
 * id,name,version,image count,width,height,images...) and for a city's map pictures (type 5:
 * files under stubs/ols/metro/<cityid>/), served at ksubway/files/.
 */
package olsstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

public class MetroService {

    static void register(OlsServer s) {
        s.on("/ksubway/get_code.php", req -> OlsServer.reply("errcode", 0, "errmsg", "", "code", OlsServer.newKeyCode()));
        s.on("/ksubway/get_file_url.php", req -> fileUrl(s, req));
        s.on("/ksubway/files/city.txt", req -> cityTxt(s));
        for (JsonElement e : s.list("metro")) {
            JsonObject c = e.getAsJsonObject();
            for (JsonElement img : c.getAsJsonArray("images")) {
                String name = c.get("cityid").getAsString() + "/" + img.getAsString();
                s.on("/ksubway/files/" + name, req -> s.file("metro/" + name));
            }
        }
    }

    private static byte[] cityTxt(OlsServer s) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : s.list("metro")) {
            JsonObject c = e.getAsJsonObject();
            sb.append(c.get("cityid").getAsString()).append(',').append(c.get("name").getAsString()).append(',')
                    .append(c.get("ver").getAsString()).append(',').append(c.getAsJsonArray("images").size())
                    .append(',').append(c.get("width").getAsString()).append(',').append(c.get("height").getAsString());
            for (JsonElement img : c.getAsJsonArray("images")) {
                sb.append(',').append(img.getAsString());
            }
            sb.append('\n');
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static long crc(byte[] data) {
        CRC32 c = new CRC32();
        c.update(data);
        return c.getValue();
    }

    private static Object fileUrl(OlsServer s, OlsServer.Req req) throws Exception {
        long type = req.getLong("type", 0);
        List<String> names = new ArrayList<String>();
        List<Long> crcs = new ArrayList<Long>();
        if (type == 1) {
            names.add("city.txt");
            crcs.add(crc(cityTxt(s)));
            return OlsServer.reply("errcode", 0, "errmsg", "", "url", s.getBaseUrl() + "ksubway/files/",
                    "filename", names, "crc32", crcs);
        }
        for (JsonElement e : s.list("metro")) {
            JsonObject c = e.getAsJsonObject();
            if (type == 5 && c.get("cityid").getAsLong() == req.getLong("cityid", -1)) {
                for (JsonElement img : c.getAsJsonArray("images")) {
                    names.add(img.getAsString());
                    crcs.add(crc(s.file("metro/" + c.get("cityid").getAsString() + "/" + img.getAsString())));
                }
                return OlsServer.reply("errcode", 0, "errmsg", "", "url",
                        s.getBaseUrl() + "ksubway/files/" + c.get("cityid").getAsString() + "/",
                        "filename", names, "crc32", crcs);
            }
        }
        return OlsServer.reply("errcode", 404, "errmsg", "no such file");
    }
}
