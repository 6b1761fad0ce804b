package kr.co.welvimex.couplevow.data;

/**
 * The partner's XMPP resource, which ends in the push protocol version it speaks: "android2"
 * gives 2. A resource without trailing digits (or none) gives version 0.
 */
public class ResourceData {
	private int pushVersion = 0;

	public ResourceData(String resource) {
		if (resource != null) {
			int i = resource.length();
			while (i > 0 && Character.isDigit(resource.charAt(i - 1)))
				i--;
			if (i < resource.length()) {
				try {
					pushVersion = Integer.parseInt(resource.substring(i));
				} catch (NumberFormatException e) {
					pushVersion = 0;
				}
			}
		}
	}

	public int getPushVersion() {
		return pushVersion;
	}
}
