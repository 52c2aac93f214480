// Stand-in for the mobile-ads SDK's start-up flags; both are off.
package unnamed;

public class AdsFlags {
    public static final Flag liteSdkMaxVersion = new Flag("gad:lite_sdk_max_version", 0L, 1);
    public static final Flag useLiteSdkAdapterCreator = new Flag("gad:use_lite_sdk_adapter_creator", Boolean.FALSE, 1);
}
