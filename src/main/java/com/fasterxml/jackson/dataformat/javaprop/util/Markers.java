package com.fasterxml.jackson.dataformat.javaprop.util;

/**
 * Helper class for constructing and passing around markers to use for
 * deserializing <code>Object</code> and <code>Array</code> values.
 *<p>
 * Note that there is no default constructor, so you MUST call {@link #create}
 * to create an instance.
 */
public class Markers
{
    protected final String _start;
    protected final String _end;

    protected Markers(String start, String end)
    {
        // Both markers must be non-null and non-empty; otherwise construction fails with
        // IllegalArgumentException.
        if (start == null || start.isEmpty()) {
            throw new IllegalArgumentException("Missing 'start' value");
        }
        if (end == null || end.isEmpty()) {
            throw new IllegalArgumentException("Missing 'end' value");
        }
        _start = start;
        _end = end;
    }

    /**
     * Static factory method for constructing instance to use for defining
     * markers to use; with non-empty strings to use for start/end marker.
     * 
     * @param start Marker for start of Object or Array value
     * @param end Marker for end of Object or Array value
     * 
     * @return Marker instance to use
     */
    public static Markers create(String start, String end) {
        // All validation lives in the constructor, so every instance from this factory holds
        // non-empty start and end markers.
        return new Markers(start, end);
    }

    public String getStart() {
        return _start;
    }

    public String getEnd() {
        return _end;
    }
}
