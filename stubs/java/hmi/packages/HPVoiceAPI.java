/*
 * Stand-in for the navigation engine's hmi.packages.HPVoiceAPI: voice prompts. There is no speech
 * engine here, so play() plays no sound.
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

    public void play(HPVoiceId[] ids, int count, int type) {
    }
}
