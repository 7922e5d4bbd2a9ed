/*
 * Stand-in for the navigation engine's hmi.packages.HPWidgetEvent: the key/widget event handed to
 * a mode's onMessageProc (event type 1 = key, subtype 1 = key up, key codes as Android's).
 */
package hmi.packages;

public class HPWidgetEvent {

    public static class HPWidgetKeyArgument {
        public int keyCode;

        public int getKeyCode() {
            return keyCode;
        }
    }

    public static class HPWidgetEventArgument {
        public int eventType;
        public int eventSubtype;
        private final HPWidgetKeyArgument keyEventArgs = new HPWidgetKeyArgument();

        public int getEventType() {
            return eventType;
        }

        public int getEventSubtype() {
            return eventSubtype;
        }

        public HPWidgetKeyArgument getKeyEventArgs() {
            return keyEventArgs;
        }
    }
}
