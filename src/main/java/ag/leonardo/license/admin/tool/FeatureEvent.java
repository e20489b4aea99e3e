package ag.leonardo.license.admin.tool;

import java.util.EventObject;

/**
 * Event fired when a feature changes. The id is one of the FEATURE_ constants, but the constructor
 * does not check it.
 */
public class FeatureEvent extends EventObject {

	private int _id;

	private static final long serialVersionUID = -8330471014080831933L;

	public final static int FEATURE_EMPTY = -1;
	public final static int FEATURE_SELECTION_CHANGED = 1;
	public final static int FEATURE_UPDATED = 2;

	/**
	 * Constructs an event object.
	 * 
	 * @param source
	 *            the source of the event
	 * @param id
	 *            the type of the event
	 */
	public FeatureEvent(final Object source, final int id) {
		super(source);
		this._id = id;
	}

	public int getId() {
		return _id;
	}
}
