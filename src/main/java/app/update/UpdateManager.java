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
        okHttpClientBuilder.readTimeout(20L, timeUnit);
        Intrinsics.checkNotNullParameter(timeUnit, "unit");
        okHttpClientBuilder.writeTimeout(120L, timeUnit);
        this.client = new OkHttpClient(okHttpClientBuilder);
        // The system property app.update.url points the updates at another server, such as one on this machine
        this.baseUrl = StringsKt.trimEnd(System.getProperty("app.update.url", "https://api.updates.example"), '/');
    }

    // Downloads the published SHA-256 and compares it with the digest of the file
    public static final boolean verifyChecksum(UpdateManager updateManager, File file) {
        try {
            Object createFailure;
            String str = null;
            try {
                Request.Builder builder = new Request.Builder();
                builder.url(updateManager.baseUrl + "/download/android.sha256");
                Request request = builder.build();
                OkHttpClient client = updateManager.client;
                client.getClass();
                Response execute = client.newCall(request).execute();
                try {
                    if (execute.isSuccessful()) {
                        ResponseBody responseBody = execute.body();
                        if (responseBody != null) {
                            String trimmed = StringsKt.trim(responseBody.string()).toString();
                            if (trimmed != null) {
                                String lowerCase = trimmed.toLowerCase(Locale.ROOT);
                                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                                Pattern compile = Pattern.compile("");
                                Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                                if (compile.matcher(lowerCase).matches()) {
                                    str = lowerCase;
                                }
                            }
                        }
                    }
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        CloseableKt.closeFinally(execute, th);
                        throw th2;
                    }
                }
                execute.close();
                createFailure = str;
            } catch (Throwable th) {
                createFailure = ResultKt.createFailure(th);
            }
            if (createFailure instanceof Result.Failure) {
                createFailure = null;
            }
            String str3 = (String) createFailure;
            boolean z = false;
            if (str3 != null) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                FileInputStream fileInputStream = new FileInputStream(file);
                try {
                    byte[] bArr = new byte[65536];
                    while (true) {
                        int read = fileInputStream.read(bArr);
                        if (read <= 0) {
                            break;
                        }
                        messageDigest.update(bArr, 0, read);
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
                z = ArraysKt.joinToString(digest, "", "", "", -1, "...", new MultiFunction(0)).equals(str3);
            }
            return z;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Compares the given version with the installed one segment by segment; missing segments count as 0
    public static boolean isNewerVersion(UpdateManager updateManager, String str) {
        updateManager.getClass();
        Integer num = 0;
        Iterable split = StringsKt.split(str, new char[]{}, false, 0);
        ArrayList arrayList = new ArrayList<>();
        for (String part : (Iterable<String>) split) {
            Integer intOrNull = StringsKt.toIntOrNull(part);
            if (intOrNull != null) {
                arrayList.add(intOrNull);
            }
        }
        Iterable split2 = StringsKt.split("1.18.2", new char[]{}, false, 0);
        ArrayList arrayList2 = new ArrayList<>();
        for (String part : (Iterable<String>) split2) {
            Integer intOrNull2 = StringsKt.toIntOrNull(part);
            if (intOrNull2 != null) {
                arrayList2.add(intOrNull2);
            }
        }
        if (!arrayList.isEmpty() && !arrayList2.isEmpty()) {
            int max = Math.max(arrayList.size(), arrayList2.size());
            for (int i = 0; i < max; i++) {
                int candidate = ((Number) (i >= 0 && i < arrayList.size() ? arrayList.get(i) : num)).intValue();
                int installed = ((Number) (i >= 0 && i < arrayList2.size() ? arrayList2.get(i) : num)).intValue();
                if (candidate != installed) {
                    return candidate > installed;
                }
            }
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
        throw (T) thrown;
    }
}
