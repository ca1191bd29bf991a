/* Stand-in for Firebase's data collection event type, which no registry serves here: carries the new setting. */
package firebase;

public class DataCollectionListener {
    public final boolean enabled;

    public DataCollectionListener(boolean enabled) {
        this.enabled = enabled;
    }
}
