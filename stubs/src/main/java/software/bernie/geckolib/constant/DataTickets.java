// Stand-in for GeckoLib's software.bernie.geckolib.constant.DataTickets (host type, not rebuilt).
package software.bernie.geckolib.constant;

public class DataTickets {
}
