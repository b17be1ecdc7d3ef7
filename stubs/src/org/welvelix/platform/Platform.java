package org.welvelix.platform;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.logging.Logger;

/**
 * Stand-in for the welvelix portal platform: the services that the add-in calls, seeded from the data file
 * stubs/platform.properties (system property welvelix.platform). Every write is logged.
 */
public class Platform {

  static final Logger LOG = Logger.getLogger("welvelix.platform");

  private static Platform instance;

  /** A portal user. */
  public static class User {
    public final String id;

    public final String fullName;

    public final String email;

    final String password;

    User(String id, String password, String fullName, String email) {
      this.id = id;
      this.password = password;
      this.fullName = fullName;
      this.email = email;
    }
  }

  private final Map<String, User> users = new TreeMap<>();

  Platform(Path data) throws IOException {
    Properties seed = new Properties();
    try (Reader reader = Files.newBufferedReader(data, StandardCharsets.UTF_8)) {
      seed.load(reader);
    }
    for (String key : seed.stringPropertyNames()) {
      String[] value = seed.getProperty(key).split("\\s*,\\s*");
      if (key.startsWith("user.")) {
        String id = key.substring(5);
        users.put(id, new User(id, value[0], value[1], value[2]));
      }
    }
  }

  public static synchronized Platform get() {
    if (instance == null) {
      try {
        instance = new Platform(Paths.get(System.getProperty("welvelix.platform", "stubs/platform.properties")));
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
    return instance;
  }

  public User user(String id) {
    return id == null ? null : users.get(id);
  }

  /** Whether the secret signs the user in. */
  boolean signIn(String userId, String secret) {
    User user = user(userId);
    return user != null && user.password.equals(secret);
  }
}
