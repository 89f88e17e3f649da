/*
 * Validates an optionally signed integer string against a sign rule and an inclusive range,
 * storing a message for getErrorMessage on failure. The range is checked only once the digits
 * reach rangeCheckDigits, so a partly typed value passes.
 */
package com.syrinix.swing.panels;

/**
 * Validates that input is an integer within a certain range and possibly
 * signed.
 */
class IntegerRangeValidator implements InputValidator {
	public static final int SIGN_FORBIDDEN = 0;
	public static final int SIGN_OPTIONAL = 1;
	public static final int SIGN_REQUIRED = 2;

	private int minimum;
	private int maximum;
	private int rangeCheckDigits;
	/**
	 * Left at 0, so SIGN_FORBIDDEN applies until setSignMode is called.
	 */
	private int signMode;
	protected String errorMessage;

	public IntegerRangeValidator() {
		this(Integer.MIN_VALUE, Integer.MAX_VALUE, 0);
	}

	/**
	 * Range checking starts at the digit count of the shorter bound; for 0 to 255 that is 1, so
	 * every entered number is range-checked.
	 */
	public IntegerRangeValidator(int minimum, int maximum) {
		this(minimum, maximum, 0);
		int min = Integer.toString(Math.abs(minimum)).length();
		int max = Integer.toString(Math.abs(maximum)).length();
		this.setRangeCheckDigits(Math.min(min, max));
	}

	public IntegerRangeValidator(int minimum, int maximum, int rangeCheckDigits) {
		this.minimum = minimum;
		this.maximum = maximum;

		this.setRangeCheckDigits(rangeCheckDigits);
	}

	public boolean validate(String text) {
		boolean signEntered = false;
		int multiplier = 1;

		// Empty text throws here, so callers must pass at least one character.
		char firstCharacter = text.charAt(0);

		if ((firstCharacter == '+') || (firstCharacter == '-')) {
			signEntered = true;
			text = text.substring(1);

			if (firstCharacter == '-') {
				multiplier = -1;
			}
		}

		if ((signMode == SIGN_FORBIDDEN) && (signEntered)) {
			this.errorMessage = "Field must not contain a sign (+ or -)";
			return false;
		}

		if ((signMode == SIGN_REQUIRED) && (!signEntered)) {
			this.errorMessage = "Field must contain a sign (+ or -)";
			return false;
		}

		// A lone sign counts as valid input.
		if (text.length() == 0) {
			return true;
		}

		int value;

		try {
			value = multiplier * Integer.parseInt(text);
		} catch (Exception e) {
			this.errorMessage = "Field must contain a number";
			return false;
		}

		// The length counts digits only, since any sign was stripped above.
		if (text.length() < rangeCheckDigits) {
			return true;
		}

		if ((value < minimum) || (value > maximum)) {
			this.errorMessage = "Field must contain a number in the range " + this.minimum
					+ " : " + this.maximum;
			return false;
		}

		return true;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	public void setRangeCheckDigits(int rangeCheckDigits) {
		this.rangeCheckDigits = rangeCheckDigits;
	}

	public void setSignMode(int signMode) {
		this.signMode = signMode;
	}
}
