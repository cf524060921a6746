/* Stand-in for the Google Drive v3 client (com.google.api.services.drive.Drive), whose real service (googleapis.com
 * with a signed-in Google account) can't be reached here: only the members the app calls (files list/get/create/
 * update/delete, about.get). Files are kept in a local folder, so that an upload then a download round-trips. The
 * folder is the system property "drive.standin.dir" (default: <java.io.tmpdir>/drive-standin). The model classes
 * (File, FileList, About) are the real library's. Queries: clauses joined by "and" of the forms name = '..',
 * name contains '..', '<id>' in parents, trashed = false; the fields projection is not applied (full metadata). */
package com.google.api.services.drive;

import com.google.api.client.http.AbstractInputStreamContent;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpResponseException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.FileList;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Drive {
    private final JsonFactory jsonFactory;
    private final String applicationName;

    Drive(JsonFactory jsonFactory, String applicationName) {
        this.jsonFactory = jsonFactory;
        this.applicationName = applicationName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public Files files() {
        return new Files();
    }

    public About about() {
        return new About();
    }

    /** The local folder holding the stored files: <id>.json (metadata) and <id>.bin (content). */
    static java.io.File storeDir() {
        String dir = System.getProperty("drive.standin.dir");
        java.io.File root = dir != null ? new java.io.File(dir) : new java.io.File(System.getProperty("java.io.tmpdir"), "drive-standin");
        root.mkdirs();
        return root;
    }

    private static final Object LOCK = new Object();
    private static long lastModified = 0L;

    /** Strictly increasing times, so that "newest" is well defined for files written in the same millisecond. */
    private static DateTime nextTime() {
        synchronized (LOCK) {
            long now = Math.max(System.currentTimeMillis(), lastModified + 1);
            lastModified = now;
            return new DateTime(now);
        }
    }

    private static HttpResponseException notFound(String fileId) {
        return new HttpResponseException.Builder(404, "Not Found", new HttpHeaders())
                .setMessage("404 Not Found: File not found: " + fileId).build();
    }

    private com.google.api.services.drive.model.File readMeta(String fileId) throws IOException {
        java.io.File meta = new java.io.File(storeDir(), fileId + ".json");
        if (fileId == null || fileId.contains("/") || !meta.isFile()) throw notFound(fileId);
        String json = new String(java.nio.file.Files.readAllBytes(meta.toPath()), StandardCharsets.UTF_8);
        return jsonFactory.fromString(json, com.google.api.services.drive.model.File.class);
    }

    private void writeFile(com.google.api.services.drive.model.File file, AbstractInputStreamContent content) throws IOException {
        java.io.File dir = storeDir();
        if (content != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = content.getInputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) bytes.write(buf, 0, n);
            }
            java.nio.file.Files.write(new java.io.File(dir, file.getId() + ".bin").toPath(), bytes.toByteArray());
            file.setSize((long) bytes.size());
            if (file.getMimeType() == null) file.setMimeType(content.getType());
        }
        file.setModifiedTime(nextTime());
        file.setFactory(jsonFactory);
        java.nio.file.Files.write(new java.io.File(dir, file.getId() + ".json").toPath(), file.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static final Pattern CLAUSE = Pattern.compile(
            "\\s*(?:name\\s*(=|contains)\\s*'((?:\\\\.|[^'\\\\])*)'|'((?:\\\\.|[^'\\\\])*)'\\s+in\\s+parents|trashed\\s*=\\s*(true|false))\\s*");

    private static String unescape(String s) {
        return s.replace("\\'", "'").replace("\\\\", "\\");
    }

    /** Whether the file matches query q (null: every file). */
    private static boolean matches(com.google.api.services.drive.model.File file, String q) {
        if (q == null || q.trim().isEmpty()) return true;
        for (String clause : q.split("(?i)\\s+and\\s+")) {
            Matcher m = CLAUSE.matcher(clause);
            if (!m.matches()) throw new IllegalArgumentException("Invalid Value: unsupported query clause '" + clause + "'");
            String name = file.getName() == null ? "" : file.getName();
            if (m.group(1) != null) {
                String value = unescape(m.group(2));
                boolean ok = m.group(1).equals("=") ? name.equals(value) : name.contains(value);
                if (!ok) return false;
            } else if (m.group(3) != null) {
                if (file.getParents() == null || !file.getParents().contains(unescape(m.group(3)))) return false;
            } else if (Boolean.parseBoolean(m.group(4))) {
                return false; // files are deleted at once, never trashed
            }
        }
        return true;
    }

    public class Files {
        public List list() {
            return new List();
        }

        public Get get(String fileId) {
            return new Get(fileId);
        }

        public Create create(com.google.api.services.drive.model.File content, AbstractInputStreamContent mediaContent) {
            return new Create(content, mediaContent);
        }

        public Update update(String fileId, com.google.api.services.drive.model.File content, AbstractInputStreamContent mediaContent) {
            return new Update(fileId, content, mediaContent);
        }

        public Delete delete(String fileId) {
            return new Delete(fileId);
        }

        public class List {
            private String spaces;
            private String q;
            private Integer pageSize;
            private String pageToken;

            public List setSpaces(String spaces) { this.spaces = spaces; return this; }
            public List setQ(String q) { this.q = q; return this; }
            public List setFields(String fields) { return this; }
            public List setPageSize(Integer pageSize) { this.pageSize = pageSize; return this; }
            public List setPageToken(String pageToken) { this.pageToken = pageToken; return this; }

            public FileList execute() throws IOException {
                boolean appData = spaces != null && spaces.contains("appDataFolder");
                ArrayList<com.google.api.services.drive.model.File> found = new ArrayList<>();
                synchronized (LOCK) {
                    java.io.File[] metas = storeDir().listFiles((d, n) -> n.endsWith(".json"));
                    if (metas != null) {
                        for (java.io.File meta : metas) {
                            com.google.api.services.drive.model.File file = readMeta(meta.getName().substring(0, meta.getName().length() - 5));
                            boolean inAppData = file.getParents() != null && file.getParents().contains("appDataFolder");
                            if (inAppData == appData && matches(file, q)) found.add(file);
                        }
                    }
                }
                found.sort(Comparator.comparing(f -> f.getCreatedTime() == null ? 0L : f.getCreatedTime().getValue()));
                int from = pageToken == null ? 0 : Integer.parseInt(pageToken);
                int size = pageSize == null ? 100 : pageSize;
                int to = Math.min(found.size(), from + size);
                FileList list = new FileList();
                list.setFiles(from >= to ? Collections.emptyList() : new ArrayList<>(found.subList(from, to)));
                if (to < found.size()) list.setNextPageToken(String.valueOf(to));
                return list;
            }
        }

        public class Get {
            private final String fileId;

            Get(String fileId) { this.fileId = fileId; }

            public Get setFields(String fields) { return this; }

            public com.google.api.services.drive.model.File execute() throws IOException {
                synchronized (LOCK) { return readMeta(fileId); }
            }

            public void executeMediaAndDownloadTo(OutputStream outputStream) throws IOException {
                byte[] bytes;
                synchronized (LOCK) {
                    readMeta(fileId);
                    java.io.File data = new java.io.File(storeDir(), fileId + ".bin");
                    bytes = data.isFile() ? java.nio.file.Files.readAllBytes(data.toPath()) : new byte[0];
                }
                outputStream.write(bytes);
                outputStream.flush();
            }
        }

        public class Create {
            private final com.google.api.services.drive.model.File content;
            private final AbstractInputStreamContent mediaContent;

            Create(com.google.api.services.drive.model.File content, AbstractInputStreamContent mediaContent) {
                this.content = content;
                this.mediaContent = mediaContent;
            }

            public Create setFields(String fields) { return this; }

            public com.google.api.services.drive.model.File execute() throws IOException {
                // A copy through JSON: the caller's metadata may hold immutable lists, which clone() can't copy.
                com.google.api.services.drive.model.File file = jsonFactory.fromString(jsonFactory.toString(content), com.google.api.services.drive.model.File.class);
                file.setId(UUID.randomUUID().toString().replace("-", ""));
                synchronized (LOCK) {
                    file.setCreatedTime(nextTime());
                    writeFile(file, mediaContent);
                }
                return file;
            }
        }

        public class Update {
            private final String fileId;
            private final com.google.api.services.drive.model.File content;
            private final AbstractInputStreamContent mediaContent;

            Update(String fileId, com.google.api.services.drive.model.File content, AbstractInputStreamContent mediaContent) {
                this.fileId = fileId;
                this.content = content;
                this.mediaContent = mediaContent;
            }

            public Update setFields(String fields) { return this; }

            public com.google.api.services.drive.model.File execute() throws IOException {
                synchronized (LOCK) {
                    com.google.api.services.drive.model.File file = readMeta(fileId);
                    if (content != null) {
                        if (content.getName() != null) file.setName(content.getName());
                        if (content.getMimeType() != null) file.setMimeType(content.getMimeType());
                    }
                    writeFile(file, mediaContent);
                    return file;
                }
            }
        }

        public class Delete {
            private final String fileId;

            Delete(String fileId) { this.fileId = fileId; }

            public Void execute() throws IOException {
                synchronized (LOCK) {
                    readMeta(fileId);
                    new java.io.File(storeDir(), fileId + ".json").delete();
                    new java.io.File(storeDir(), fileId + ".bin").delete();
                }
                return null;
            }
        }
    }

    public class About {
        public Get get() {
            return new Get();
        }

        public class Get {
            public Get setFields(String fields) { return this; }

            /** The stand-in has no Google account behind it: the user comes back without an address. */
            public com.google.api.services.drive.model.About execute() {
                com.google.api.services.drive.model.About about = new com.google.api.services.drive.model.About();
                about.setUser(new com.google.api.services.drive.model.User());
                return about;
            }
        }
    }

    public static final class Builder {
        private final JsonFactory jsonFactory;
        private String applicationName;

        public Builder(HttpTransport transport, JsonFactory jsonFactory, HttpRequestInitializer httpRequestInitializer) {
            this.jsonFactory = jsonFactory;
        }

        public Builder setApplicationName(String applicationName) {
            this.applicationName = applicationName;
            return this;
        }

        public Drive build() {
            return new Drive(jsonFactory, applicationName);
        }
    }
}
