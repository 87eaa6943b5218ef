/*
 * Loads the system build.prop file once into a Properties object and exposes read-only queries
 * that delegate to it.
 */
package cn.com.milevia.rfBleService.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Set;

public class BuildProperties {

	private final Properties properties;

	private BuildProperties() throws IOException {

		this.properties = new Properties();
		// The file is read from the system root directory, and try-with-resources closes the
		// stream even when loading fails. An IOException from opening or reading propagates out of
		// newInstance.
		try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
			properties.load(in);
		}
	}

	public static BuildProperties newInstance() throws IOException {
		return new BuildProperties();
	}

	public boolean containsKey(Object key) {
		return properties.containsKey(key);
	}

	public boolean containsValue(Object value) {
		return properties.containsValue(value);
	}

	public Set entrySet() {
		return properties.entrySet();
	}

	/**
	 * Returns null when the key is absent. The two-argument form returns defaultValue instead.
	 */
	public String getProperty(String name) {
		return properties.getProperty(name);
	}

	public String getProperty(String name, String defaultValue) {
		return properties.getProperty(name, defaultValue);
	}

	public boolean isEmpty() {
		return properties.isEmpty();
	}

	public Set keySet() {
		return properties.keySet();
	}

	public Enumeration keys() {
		return properties.keys();
	}

	public int size() {
		return properties.size();
	}

	public Collection values() {
		return properties.values();
	}
}
