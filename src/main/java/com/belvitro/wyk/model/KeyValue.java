package com.belvitro.wyk.model;

/**
 * A mutable key/value pair used as a list row (status code and label, size name and value...).
 * The fields are public: adapters read and write them directly.
 */
public class KeyValue<K, V> {

    public K key;
    public V value;

    /**
     * No equals or hashCode, so pairs compare by identity only.
     */
    public KeyValue(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
