package unnamed;

import android.view.KeyCharacterMap;

/**
 * Type 1 combines dead keys: an accent is kept until the next character, which is then combined
 * with it when the pair has a combined form.
 */
public final class CombiningCharMapper {
    public final int type;
    public int combiningCharacter;

    public CombiningCharMapper(int type) {
        this.type = type;
    }

    public char combine(int codePoint) {
        char result = (char) codePoint;
        // A dead key carries the accent flag; its plain accent is kept for the next character.
        if ((codePoint & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            int plain = codePoint & KeyCharacterMap.COMBINING_ACCENT_MASK;
            // Two dead keys in a row are combined with each other; getDeadChar gives 0 when they
            // have no combined form.
            this.combiningCharacter = this.combiningCharacter != 0
                    ? KeyCharacterMap.getDeadChar(this.combiningCharacter, plain) : plain;
        } else if (this.combiningCharacter != 0) {
            int combined = KeyCharacterMap.getDeadChar(this.combiningCharacter, codePoint);
            // A result of 0 means no combined form: the character passes through unchanged.
            if (combined > 0) {
                result = (char) combined;
            }
            // The accent applies to one following character only.
            this.combiningCharacter = 0;
        }
        return result;
    }
}
