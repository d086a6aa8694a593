package filemd5.util;

/**
 * Mutable boolean holder. Unlike java.lang.Boolean it can be shared and changed in place, and
 * locked on as one object.
 */
public class MutableBoolean {
	private boolean value;

	public MutableBoolean(boolean value) {
		this.value = value;
	}

	public boolean getBooleanValue() {
		return value;
	}

	public void setBooleanValue(boolean value) {
		this.value = value;
	}
}
