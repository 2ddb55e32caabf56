/*
 * Stand-in for the result callback of the runtime-permission helper library the app was built
 * with (no registry here serves it). Written from the app's calls: one answer per request.
 */
package lib.permission.request;

/** Told once per request: granted when every asked permission is held, else the first refusal. */
public abstract class PermissionCallback {
    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
