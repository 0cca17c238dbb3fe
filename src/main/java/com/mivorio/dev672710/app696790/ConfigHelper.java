/*
 * Maps a running activity to its position in the activity-class list by comparing its fully
 * qualified class name with the package name plus each listed relative name.
 */
package com.mivorio.dev672710.app696790;

/**
 * Finds a screen among the app's screens.
 */
public final class ConfigHelper {

    private ConfigHelper() {
    }

    /**
     * The activity's index in its activity-class list, whose entries are class names relative to
     * the package, or -1 when it is not listed.
     */
    public static int getConfigIndex(MivorioActivity activity) {
        String[] names = activity.getActivityClassNames();
        String className = activity.getClass().getName();
        for (int i = 0; i < names.length; i++) {
            // Example: in package com.x, the entry "Foo" matches class com.x.Foo. The first match
            // wins, so a duplicated entry yields its lower index.
            if (className.equals(activity.getPackageName() + "." + names[i])) {
                return i;
            }
        }
        return -1;
    }

}
