/*
 * Stand-in for the maker's configuration loader (ag.leonardo.commons), which can't be had.
 * It reads the settings file conf/config.properties.
 */
package ag.leonardo.commons.config;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Optional;
import java.util.Properties;

/**
 * Settings of the program, from "config.properties" in the "conf" folder under the working
 * directory, or in the working directory itself when there is no such folder.
 */
public class ConfigLoader {

	private final Properties properties = new Properties();

	private ConfigLoader() {
		String currentDir = System.getProperty("user.dir");
		File configDir = new File(currentDir, "conf");
		if (!configDir.exists()) {
			configDir = new File(currentDir);
		}
		File configFile = new File(configDir, "config.properties");
		if (configFile.isFile()) {
			try (Reader reader = Files.newBufferedReader(configFile.toPath(), StandardCharsets.UTF_8)) {
				properties.load(reader);
			} catch (IOException e) {
				throw new IllegalStateException("Cannot read " + configFile, e);
			}
		}
	}

	/**
	 * Reads the settings file anew.
	 */
	public static ConfigLoader fetchConfigureConfigInstance() {
		return new ConfigLoader();
	}

	public Optional<String> findProperty(String key) {
		return Optional.ofNullable(properties.getProperty(key));
	}
}
