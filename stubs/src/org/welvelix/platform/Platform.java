package org.welvelix.platform;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Stand-in for the welvelix portal platform: the services that the add-in calls, seeded from the data file
 * stubs/platform.properties (system property welvelix.platform). The document drives are real folders under
 * the folder named by the system property welvelix.drives, first copied from stubs/drives. Every write is
 * logged, also to platform.log beside that folder.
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

  /** A space: a group of users with a drive of its own, whose id is the space's group id. */
  public static class Space {
    public final String groupId;

    public final String displayName;

    final List<String> members;

    Space(String groupId, String displayName, List<String> members) {
      this.groupId = groupId;
      this.displayName = displayName;
      this.members = members;
    }
  }

  /** A document drive: a user's personal one (/users/<id>) or a space's (its group id). */
  public static class Drive {
    public final String id;

    public final String title;

    Drive(String id, String title) {
      this.id = id;
      this.title = title;
    }
  }

  /** A folder or a file of a drive. */
  public static class Node {
    public final String drive;

    /** The path in the drive, empty for its root. */
    public final String path;

    public final String name;

    public final boolean folder;

    final Path file;

    Node(String drive, String path, Path file) {
      this.drive = drive;
      this.path = path;
      this.file = file;
      this.name = path.isEmpty() ? drive.substring(drive.lastIndexOf('/') + 1) : file.getFileName().toString();
      this.folder = Files.isDirectory(file);
    }

    /** The drive's id and the path, the node's address in the portal. */
    public String getNodePath() {
      return path.isEmpty() ? drive : drive + "/" + path;
    }

    /** Folders first, then files, each by name. */
    public List<Node> getChildren() throws IOException {
      try (Stream<Path> files = Files.list(file)) {
        return files.map(child -> new Node(drive, path.isEmpty() ? child.getFileName().toString() : path + "/" + child.getFileName(), child))
                    .sorted(Comparator.comparing((Node node) -> !node.folder).thenComparing(node -> node.name))
                    .collect(Collectors.toList());
      }
    }

    public byte[] getContent() throws IOException {
      return Files.readAllBytes(file);
    }
  }

  /** An activity of a stream: a user's (the user's id) or a space's (its group id). */
  public static class Activity {
    public final String id;

    public final String stream;

    public final String poster;

    public final String title;

    public final String body;

    /** The activity's own fields, by name. */
    public final Map<String, String> params;

    public final Date posted = new Date();

    Activity(String id, String stream, String poster, String title, String body, Map<String, String> params) {
      this.id = id;
      this.stream = stream;
      this.poster = poster;
      this.title = title;
      this.body = body;
      this.params = params;
    }
  }

  /** A topic of a space's forum. */
  public static class Topic {
    public final String id;

    public final String forum;

    public final String owner;

    public final String name;

    public final String message;

    public final Date created = new Date();

    Topic(String id, String forum, String owner, String name, String message) {
      this.id = id;
      this.forum = forum;
      this.owner = owner;
      this.name = name;
      this.message = message;
    }
  }

  final Map<String, User> users = new TreeMap<>();

  private final Map<String, List<Activity>> streams = new ConcurrentHashMap<>();

  private final Map<String, List<Topic>> forums = new ConcurrentHashMap<>();

  private final Map<String, Set<String>> connections = new TreeMap<>();

  /** The remember-me tokens, each of a user. */
  private final Map<String, String> tokens = new ConcurrentHashMap<>();

  private final AtomicLong ids = new AtomicLong();

  private final Map<String, Space> spaces = new TreeMap<>();

  private final Path drives;

  Platform(Path data, Path drives) throws IOException {
    this.drives = drives;
    FileHandler log = new FileHandler(drives.resolveSibling("platform.log").toString(), true);
    log.setFormatter(new SimpleFormatter());
    LOG.addHandler(log);
    Properties seed = new Properties();
    try (Reader reader = Files.newBufferedReader(data, StandardCharsets.UTF_8)) {
      seed.load(reader);
    }
    for (String key : seed.stringPropertyNames()) {
      String[] value = seed.getProperty(key).split("\\s*,\\s*");
      if (key.startsWith("user.")) {
        String id = key.substring(5);
        users.put(id, new User(id, value[0], value[1], value[2]));
        Files.createDirectories(drives.resolve("users").resolve(id));
      } else if (key.startsWith("space.")) {
        String groupId = "/spaces/" + key.substring(6);
        spaces.put(groupId, new Space(groupId, value[0], Arrays.asList(value[1].split("\\s+"))));
        Files.createDirectories(drives.resolve(groupId.substring(1)));
      } else if (key.startsWith("connection.")) {
        for (String other : value[0].split("\\s+")) {
          connections.computeIfAbsent(key.substring(11), id -> new TreeSet<>()).add(other);
          connections.computeIfAbsent(other, id -> new TreeSet<>()).add(key.substring(11));
        }
      }
    }
  }

  /** Copies the seeded drives next to the data file into the drives' folder, unless it was made before. */
  static Path seed(Path seed, Path drives) throws IOException {
    if (!Files.exists(drives)) {
      try (Stream<Path> files = Files.walk(seed)) {
        for (Path file : (Iterable<Path>) files::iterator) {
          Files.copy(file, drives.resolve(seed.relativize(file).toString()));
        }
      }
    }
    return drives;
  }

  public static synchronized Platform get() {
    if (instance == null) {
      try {
        Path data = Paths.get(System.getProperty("welvelix.platform", "stubs/platform.properties"));
        Path drives = Paths.get(System.getProperty("welvelix.drives", "target/drives"));
        instance = new Platform(data, seed(data.resolveSibling("drives"), drives));
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
    return instance;
  }

  public User user(String id) {
    return id == null ? null : users.get(id);
  }

  /** The user who has that email, or null. */
  public User userByEmail(String email) {
    return users.values().stream().filter(user -> user.email.equalsIgnoreCase(email)).findFirst().orElse(null);
  }

  /** The users connected to the user, by id. */
  public List<User> connections(String userId) {
    return connections.getOrDefault(userId, new TreeSet<>()).stream().map(users::get).collect(Collectors.toList());
  }

  public boolean connected(String userId, String otherId) {
    return connections.getOrDefault(userId, new TreeSet<>()).contains(otherId);
  }

  /** A new remember-me token of the user. */
  public String rememberMe(String userId) {
    String token = UUID.randomUUID().toString();
    tokens.put(token, userId);
    LOG.info("remember-me token created for " + userId);
    return token;
  }

  /** Signs the user out: revokes the user's remember-me tokens and ends the session of the current request. */
  public void logout(String userId) {
    tokens.values().removeIf(userId::equals);
    HttpServletRequest request = SignInFilter.CURRENT.get();
    HttpSession session = request == null ? null : request.getSession(false);
    if (session != null) {
      session.invalidate();
    }
    LOG.info("remember-me tokens revoked and session ended for " + userId);
  }

  /** The user of a remember-me token, or null. */
  String tokenUser(String token) {
    return token == null ? null : tokens.get(token);
  }

  /** The user's spaces, by display name. */
  public List<Space> spaces(String userId) {
    return spaces.values()
                 .stream()
                 .filter(space -> space.members.contains(userId))
                 .sorted(Comparator.comparing(space -> space.displayName))
                 .collect(Collectors.toList());
  }

  /** The drives that the user reaches: the personal one, then those of the user's spaces. */
  public List<Drive> drives(String userId) {
    List<Drive> list = new ArrayList<>();
    list.add(new Drive("/users/" + userId, "Personal documents"));
    for (Space space : spaces(userId)) {
      list.add(new Drive(space.groupId, space.displayName));
    }
    return list;
  }

  /** The node at the path of a drive that the user reaches, or null. */
  public Node node(String userId, String driveId, String path) {
    if (drives(userId).stream().noneMatch(drive -> drive.id.equals(driveId))) {
      return null;
    }
    Path root = drives.resolve(driveId.substring(1));
    Path file = root.resolve(path == null ? "" : path.replaceAll("^/+|/+$", "")).normalize();
    return file.startsWith(root) && Files.exists(file) ? new Node(driveId, root.relativize(file).toString(), file) : null;
  }

  /** The node at a node path (a drive's id and a path in it) that the user reaches, or null. */
  public Node node(String userId, String nodePath) {
    for (Drive drive : drives(userId)) {
      if (nodePath.equals(drive.id) || nodePath.startsWith(drive.id + "/")) {
        return node(userId, drive.id, nodePath.substring(drive.id.length()));
      }
    }
    return null;
  }

  /** Makes a folder in the parent; a name already taken throws FileAlreadyExistsException. */
  public Node addFolder(Node parent, String name, String userId) throws IOException {
    Path folder = Files.createDirectory(parent.file.resolve(name));
    LOG.info("folder " + parent.getNodePath() + "/" + name + " added by " + userId);
    return new Node(parent.drive, childPath(parent, name), folder);
  }

  /** Stores a file in the folder, replacing one of the same name. */
  public Node addFile(Node parent, String name, byte[] content, String userId) throws IOException {
    Path file = Files.write(parent.file.resolve(name), content);
    LOG.info("file " + parent.getNodePath() + "/" + name + " (" + content.length + " bytes) stored by " + userId);
    return new Node(parent.drive, childPath(parent, name), file);
  }

  /** The files under the folder whose name contains the text, in any case. */
  public List<Node> search(Node folder, String text) throws IOException {
    String part = text.toLowerCase(Locale.ROOT);
    List<Node> found = new ArrayList<>();
    for (Node child : folder.getChildren()) {
      if (child.folder) {
        found.addAll(search(child, text));
      } else if (child.name.toLowerCase(Locale.ROOT).contains(part)) {
        found.add(child);
      }
    }
    return found;
  }

  private static String childPath(Node parent, String name) {
    return parent.path.isEmpty() ? name : parent.path + "/" + name;
  }

  /** The space of that group id, if the user is a member, or null. */
  public Space space(String userId, String groupId) {
    return spaces(userId).stream().filter(space -> space.groupId.equals(groupId)).findFirst().orElse(null);
  }

  /** Posts an activity to a stream, a user's id or a space's group id. */
  public Activity post(String stream, String poster, String title, String body, Map<String, String> params) {
    Activity activity = new Activity("activity-" + ids.incrementAndGet(), stream, poster, title, body, params);
    streams.computeIfAbsent(stream, key -> new CopyOnWriteArrayList<>()).add(activity);
    LOG.info("activity " + activity.id + " posted by " + poster + " to " + stream + ": " + title + (body == null ? "" : " | " + body));
    return activity;
  }

  /** Starts a topic in the forum of the space of that group id. */
  public Topic startTopic(String groupId, String owner, String name, String message) {
    Topic topic = new Topic("topic-" + ids.incrementAndGet(), groupId, owner, name, message);
    forums.computeIfAbsent(groupId, key -> new CopyOnWriteArrayList<>()).add(topic);
    LOG.info("topic " + topic.id + " started by " + owner + " in the forum of " + groupId + ": " + name);
    return topic;
  }

  /** Whether the secret, the password or a remember-me token, signs the user in. */
  boolean signIn(String userId, String secret) {
    User user = user(userId);
    return user != null && (user.password.equals(secret) || userId.equals(tokenUser(secret)));
  }
}
