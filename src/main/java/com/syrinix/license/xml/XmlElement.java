/*
 * Gives each constant, through toString, the element or attribute name used in license XML.
 * Parsers compare incoming names with these strings, and the writer uses the signature constant
 * for its element name, so changing one of these strings changes which XML is read or written.
 */
package com.syrinix.license.xml;

public enum XmlElement {

	PRODUCT_DETAILS {
		@Override
		public String toString() {
			return "product";
		}
	},
	PRODUCT_DETAILS__SIGNATURE {
		@Override
		public String toString() {
			return "signature";
		}
	},
	/**
	 * The attribute parser matches "name", "version", "type" and "issueDate" with literals, not
	 * with these constants.
	 */
	PRODUCT_DETAILS__NAME {
		@Override
		public String toString() {
			return "name";
		}
	},
	PRODUCT_DETAILS__VERSION {
		@Override
		public String toString() {
			return "version";
		}
	},
	PRODUCT_DETAILS__TYPE {
		@Override
		public String toString() {
			return "type";
		}
	},
	/**
	 * Matches the literal "issueDate" key read from the root element's attributes.
	 */
	PRODUCT_DETAILS__ISSUE_DATE {
		@Override
		public String toString() {
			return "issueDate";
		}
	},
	REGISTRATION_DETAILS {
		@Override
		public String toString() {
			return "registration-details";
		}
	},
	REGISTRATION_DETAILS__EMAIL {
		@Override
		public String toString() {
			return "email";
		}
	},
	REGISTRATION_DETAILS__FIRST_NAME {
		@Override
		public String toString() {
			return "firstName";
		}
	},
	REGISTRATION_DETAILS__LAST_NAME {
		@Override
		public String toString() {
			return "lastName";
		}
	},
	EXPIRY_DETAILS {
		@Override
		public String toString() {
			return "expiry-details";
		}
	},
	EXPIRY_DETAILS__START_DATE {
		@Override
		public String toString() {
			return "startDate";
		}
	},
	EXPIRY_DETAILS__TRIAL_LENGTH {
		@Override
		public String toString() {
			return "trialLength";
		}
	},
	HOST_DETAILS {
		@Override
		public String toString() {
			return "host-details";
		}
	},
	HOST_DETAILS__HOSTNAME {
		@Override
		public String toString() {
			return "hostname";
		}
	},
	/**
	 * HostDetailsParser treats "mac" as a prefix, not an exact name.
	 */
	HOST_DETAILS__MACADDRESS {
		@Override
		public String toString() {
			return "mac";
		}
	};
}
