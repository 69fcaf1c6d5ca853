/*
 * Reports the platform target as a fixed name, so callers always get "fabric".
 */
package architectury_inject_RadicalCobblemonTrainersAPI_common_ca55357c195a417cb571c42ac439df91_a3b128d2aa00e173fd460e94c47f605622b89a70b61fee290f58161630a1a19arbrctaicommon12110162betadevjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
