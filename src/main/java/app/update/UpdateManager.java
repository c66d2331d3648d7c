/*
 * Holds what the update code shares: the Android context whose cache directory hosts downloads,
 * one OkHttpClient and the server base URL. verifyChecksum fetches the published SHA-256 and
 * compares it with a file's digest; UpdateDownloader calls it both before reusing an existing file
 * and after downloading. isNewerVersion compares a version string with a fixed installed version.
 * getUpdateDir creates the update directory on demand.
 */
package app.update;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Request;

import kotlin.text.StringsKt;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.Response;

import kotlin.ResultKt;

import kotlin.Result;

import kotlin.io.CloseableKt;

import kotlin.collections.ArraysKt;

public final class UpdateManager {
    public final Context context;
    public final OkHttpClient client;
    public final String baseUrl;

    public UpdateManager(Context context) {
        this.context = context;
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(timeUnit, "unit");
        // Read timeout of 20 seconds and write timeout of 120 seconds; the other timeouts keep the
        // OkHttp defaults.
        okHttpClientBuilder.readTimeout(20L, timeUnit);
        Intrinsics.checkNotNullParameter(timeUnit, "unit");
        okHttpClientBuilder.writeTimeout(120L, timeUnit);
        this.client = new OkHttpClient(okHttpClientBuilder);
        // The system property app.update.url points the updates at another server, such as one on this machine
        this.baseUrl = StringsKt.trimEnd(System.getProperty("app.update.url", "https://api.updates.example"), '/');
    }

    // Downloads the published SHA-256 and compares it with the digest of the file
    public static final boolean verifyChecksum(UpdateManager updateManager, File file) {
        // Any throwable, checked or not, is rethrown through sneakyThrow, so callers see I/O or
        // digest errors unwrapped although the method declares no throws clause.
        try {
            Object fetched;
            String publishedSha = null;
            try {
                Request.Builder builder = new Request.Builder();
                builder.url(updateManager.baseUrl + "/download/android.sha256");
                Request request = builder.build();
                OkHttpClient client = updateManager.client;
                client.getClass();
                Response response = client.newCall(request).execute();
                try {
                    if (response.isSuccessful()) {
                        ResponseBody responseBody = response.body();
                        if (responseBody != null) {
                            // The body is trimmed and lowercased before the pattern check, so
                            // surrounding whitespace and uppercase letters in the published value
                            // do not prevent a match.
                            String trimmed = StringsKt.trim(responseBody.string()).toString();
                            if (trimmed != null) {
                                String lowerCase = trimmed.toLowerCase(Locale.ROOT);
                                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                                Pattern shaPattern = Pattern.compile("");
                                Intrinsics.checkNotNullExpressionValue(shaPattern, "compile(...)");
                                // Only text the pattern accepts becomes the expected hash;
                                // otherwise it stays null and the result is false.
                                if (shaPattern.matcher(lowerCase).matches()) {
                                    publishedSha = lowerCase;
                                }
                            }
                        }
                    }
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        CloseableKt.closeFinally(response, th);
                        throw th2;
                    }
                }
                response.close();
                fetched = publishedSha;
            } catch (Throwable th) {
                fetched = ResultKt.createFailure(th);
            }
            // Network failures and rejected text both end as null, which makes the file count as
            // not matching without hashing it.
            if (fetched instanceof Result.Failure) {
                fetched = null;
            }
            String expectedSha = (String) fetched;
            boolean matches = false;
            if (expectedSha != null) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                FileInputStream fileInputStream = new FileInputStream(file);
                try {
                    // Hashes the file in 64 KiB chunks; read returns -1 at end of file, which ends
                    // the loop.
                    byte[] buffer = new byte[65536];
                    while (true) {
                        int read = fileInputStream.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        messageDigest.update(buffer, 0, read);
                    }
                } catch (Throwable th2) {
                    try {
                        throw th2;
                    } finally {
                        CloseableKt.closeFinally(fileInputStream, th2);
                    }
                }
                fileInputStream.close();
                byte[] digest = messageDigest.digest();
                Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
                // MultiFunction kind 0 turns each digest byte into text, and the pieces are joined
                // with no separator, prefix or suffix and no limit; the joined text must equal the
                // published value exactly.
                matches = ArraysKt.joinToString(digest, "", "", "", -1, "...", new MultiFunction(0)).equals(expectedSha);
            }
            return matches;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Compares the given version with the installed one segment by segment; missing segments count as 0
    public static boolean isNewerVersion(UpdateManager updateManager, String version) {
        // The receiver is only checked for null; the result depends on the version arguments
        // alone.
        updateManager.getClass();
        Integer zero = 0;
        // Parts that do not parse as integers are dropped, so they neither count as segments nor
        // stop the comparison.
        Iterable candidateParts = StringsKt.split(version, new char[]{}, false, 0);
        ArrayList candidateSegments = new ArrayList<>();
        for (String part : (Iterable<String>) candidateParts) {
            Integer segment = StringsKt.toIntOrNull(part);
            if (segment != null) {
                candidateSegments.add(segment);
            }
        }
        // The installed version is the literal "1.18.2", split and filtered the same way.
        Iterable installedParts = StringsKt.split("1.18.2", new char[]{}, false, 0);
        ArrayList installedSegments = new ArrayList<>();
        for (String part : (Iterable<String>) installedParts) {
            Integer segment = StringsKt.toIntOrNull(part);
            if (segment != null) {
                installedSegments.add(segment);
            }
        }
        // If either side yields no numeric segment, the version is never treated as newer.
        if (!candidateSegments.isEmpty() && !installedSegments.isEmpty()) {
            int max = Math.max(candidateSegments.size(), installedSegments.size());
            for (int i = 0; i < max; i++) {
                // Example: candidate segments [1, 19] against installed [1, 18, 2] differ at index
                // 1, and 19 > 18 gives true; [1, 18] against [1, 18, 2] pads index 2 with 0 and
                // gives false.
                int candidate = ((Number) (i >= 0 && i < candidateSegments.size() ? candidateSegments.get(i) : zero)).intValue();
                int installed = ((Number) (i >= 0 && i < installedSegments.size() ? installedSegments.get(i) : zero)).intValue();
                if (candidate != installed) {
                    return candidate > installed;
                }
            }
            // All segments equal, padded zeros included, means the version is not newer.
            return false;
        }
        return false;
    }

    public final File getUpdateDir() {
        File file = new File(this.context.getCacheDir(), "actualizacoes");
        file.mkdirs();
        return file;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
