/* Stand-in for Firebase's data collection event type, which no registry serves here. */
package firebase;

public class DataCollectionListener {
}
