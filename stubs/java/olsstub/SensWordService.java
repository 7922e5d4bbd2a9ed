/*
 * Stand-in for the maker's sensitive-word check (kaccount/sensword.php): answers sens "1" when the
 * submitted text contains a word of stubs/ols/sensword.txt (one word a line, # lines are notes), else "0".
 */
package olsstub;

import java.nio.charset.StandardCharsets;

public class SensWordService {

    static void register(OlsServer s) {
        s.on("/kaccount/sensword.php", req -> {
            String word = req.get("word", "");
            String[] words = new String(s.file("sensword.txt"), StandardCharsets.UTF_8).split("\n");
            for (String w : words) {
                if (!w.trim().isEmpty() && !w.startsWith("#") && word.contains(w.trim())) {
                    return OlsServer.reply("errcode", 0, "errmsg", "", "sens", "1");
                }
            }
            return OlsServer.reply("errcode", 0, "errmsg", "", "sens", "0");
        });
    }
}
