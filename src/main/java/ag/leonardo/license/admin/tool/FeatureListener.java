/*
 * Listener interface with one callback, featureChanged, that receives a FeatureEvent.
 */
package ag.leonardo.license.admin.tool;

import java.util.EventListener;

public interface FeatureListener extends EventListener {

	public void featureChanged(FeatureEvent event);

}
