// Stand-in for GeckoLib's software.bernie.geckolib.core.object.DataTicket (library type, not rebuilt).
package software.bernie.geckolib.core.object;

/**
 * No equals here, so tickets match only by identity; GeckoLib compares id and type.
 */
public class DataTicket<D> {
    private final String id;
    private final Class<? extends D> objectType;

    public DataTicket(String id, Class<? extends D> objectType) {
        this.id = id;
        this.objectType = objectType;
    }

    public String id() {
        return this.id;
    }

    public Class<? extends D> objectType() {
        return this.objectType;
    }

    @Override
    public String toString() {
        return "DataTicket{" + this.id + "}";
    }
}
