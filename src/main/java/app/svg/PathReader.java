/*
 * Cursor over an SVG path string: pos indexes the text and current mirrors the character there, so
 * callers must move through advance() to keep the two in step. nextFloat reads one number and the
 * separator after it, leaving pos at the start of whatever follows.
 */
package app.svg;

/**
 * Reads an SVG path string for SvgPathParser: current is always the character at pos, or 0 past
 * the end.
 */
public class PathReader {
    public final String text;
    public final int length;
    public int pos;
    public char current;

    public PathReader(String text, int pos) {
        this.text = text;
        this.length = text.length();
        this.pos = pos;
        this.current = pos < length ? text.charAt(pos) : 0;
    }

    /**
     * Moves one character on and returns the new current character.
     */
    public char read() {
        // read moves pos but leaves current unchanged; only advance updates both.
        if (pos < length) {
            pos++;
        }
        return pos < length ? text.charAt(pos) : 0;
    }

    public void advance() {
        current = read();
    }

    public void skipWhitespace() {
        while (pos < length && Character.isWhitespace(text.charAt(pos))) {
            advance();
        }
    }

    /**
     * Skips the whitespace and at most one comma between two numbers.
     */
    public void skipSeparator() {
        skipWhitespace();
        if (pos < length && current == ',') {
            advance();
            skipWhitespace();
        }
    }

    /**
     * Reads the number at pos, such as "-1.5e2", ".5" or "3", then skips the separator after it.
     * A second dot or a sign starts the next number, so "1.5.5" is 1.5 then .5 and "1-2" is 1
     * then -2.
     */
    public float nextFloat() {
        skipWhitespace();
        int start = pos;
        if (current == '+' || current == '-') {
            advance();
        }
        boolean dot = false;
        while (pos < length && (Character.isDigit(current) || (current == '.' && !dot))) {
            dot |= current == '.';
            advance();
        }
        if (pos > start && (current == 'e' || current == 'E')) {
            int mark = pos;
            advance();
            if (current == '+' || current == '-') {
                advance();
            }
            if (Character.isDigit(current)) {
                while (Character.isDigit(current)) {
                    advance();
                }
            } else {
                // An 'e' with no digits after it is not an exponent: pos returns to the 'e', so
                // "2em" reads as 2 and leaves current on 'e'.
                pos = mark;
                current = text.charAt(pos);
            }
        }
        // With no number at pos, such as on a letter, the substring is empty and parseFloat throws
        // NumberFormatException.
        float value = Float.parseFloat(text.substring(start, pos));
        skipSeparator();
        return value;
    }
}
