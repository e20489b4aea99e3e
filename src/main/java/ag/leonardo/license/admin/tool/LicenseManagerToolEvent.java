package ag.leonardo.license.admin.tool;

import java.util.EventObject;

/**
 * Event that reports which page of the tool is active. The id is one of the constants below and is
 * not validated.
 */
public class LicenseManagerToolEvent extends EventObject {

	private int _id;

	private static final long serialVersionUID = -8330471014080831933L;

	/**
	 * Used when the source page cannot be determined.
	 */
	public final static int SOURCE_NOT_LOCATEABLE = -1;
	public final static int LICENSE_LICENSE_SERVER_PAGE_ACTIVE = 1;
	public final static int LICENSE_FEATURE_PAGE_ACTIVE = 2;
	public final static int LICENSE_UPDATE_PAGE_ACTIVE = 3;
	public final static int LICENSE_SECURE_STORAGE_UPDATE = 4;

	/**
	 * Constructs an event object.
	 * 
	 * @param source
	 *            the source of the event
	 * @param id
	 *            the type of the event
	 */
	public LicenseManagerToolEvent(final Object source, final int id) {
		super(source);
		this._id = id;
	}

	public int getId() {
		return _id;
	}

}
