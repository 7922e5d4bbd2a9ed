/*
 * Stand-in for the navigation engine's hmi.packages.HPVoiceAPI: voice prompts. There is no speech
 * engine here; play() keeps what was asked for (the last prompts) and plays no sound.
 */
package hmi.packages;

public class HPVoiceAPI {

    public static class HPVoiceId {
        /** true: the prompt is the text set with setText; false: the fixed prompt lID. */
        public boolean blUText;
        public int lID;
        String text;

        public void setText(String text) {
            this.text = text;
        }
    }

    private HPVoiceId[] lastPlayed = new HPVoiceId[0];

    public synchronized void play(HPVoiceId[] ids, int count, int type) {
        int n = ids == null ? 0 : Math.max(0, Math.min(count, ids.length));
        HPVoiceId[] copy = new HPVoiceId[n];
        System.arraycopy(ids == null ? copy : ids, 0, copy, 0, n);
        lastPlayed = copy;
    }
}
