package fluid.client;

/**
 * The kind of build, shown in the window title (EarlyClient.display).
 */
public enum ReleaseType {
    DEVELOPER
}
