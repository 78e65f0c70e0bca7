package com.fasterxml.jackson.dataformat.javaprop.util;

import com.fasterxml.jackson.dataformat.javaprop.JavaPropsSchema;

import java.util.Map;
import java.util.Properties;

/**
 * Helper class used to build {@link JPropNode} structures from {@link Properties},
 * using specific {@link JPropPathSplitter} implementation for constructing tree
 * structure from flat key/value strings.
 */
public class JPropNodeBuilder
{
    /**
     * Each entry is routed through the schema's splitter, so how keys become nested nodes depends
     * entirely on that schema; an empty Properties yields an empty root.
     */
    public static JPropNode build(JavaPropsSchema schema, Properties props) {
        JPropNode root = new JPropNode();

        JPropPathSplitter pathSplitter = schema.pathSplitter();
        for (Map.Entry<Object, Object> entry : props.entrySet()) {
            // String.valueOf turns a null key or value into the text "null" instead of throwing.
            String key = String.valueOf(entry.getKey());
            String value = String.valueOf(entry.getValue());
            pathSplitter.splitAndAdd(root, key, value);
        }

        return root;
    }
}
