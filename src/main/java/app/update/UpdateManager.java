package app.update;

import builders.RequestBuilder;

import intrinsics.Intrinsics;

import requests.Request;

import text.StringNumberConversions;
import text.StringUtils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import http.OkHttpClient;
import http.OkHttpClientBuilder;
import http.ResponseBody;
import http.Response;

import durations.DurationKt;

import connection.RealCall;

import results.ResultErrors;

import stdlib.Failure;

import closing.CloseUtils;

import arrays.ByteArrays;

public final class UpdateManager {
    public final Context context;
    public final OkHttpClient client;
    public final String baseUrl;

    public UpdateManager(Context context) {
        this.context = context;
        OkHttpClientBuilder okHttpClientBuilder = new OkHttpClientBuilder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(timeUnit, "unit");
        okHttpClientBuilder.readTimeout = DurationKt.toDuration(20L);
        Intrinsics.checkNotNullParameter(timeUnit, "unit");
        okHttpClientBuilder.writeTimeout = DurationKt.toDuration(120L);
        this.client = new OkHttpClient(okHttpClientBuilder);
        this.baseUrl = StringUtils.trimEnd("https://api.updates.example", '/');
    }

    // Downloads the published SHA-256 and compares it with the digest of the file
    public static final boolean verifyChecksum(UpdateManager updateManager, File file) {
        try {
            Object createFailure;
            String str = null;
            try {
                RequestBuilder builder = new RequestBuilder();
                builder.url(updateManager.baseUrl + "/download/android.sha256");
                Request request = builder.build();
                OkHttpClient client = updateManager.client;
                client.getClass();
                Response execute = new RealCall(client, request).execute();
                try {
                    if (execute.isSuccessful()) {
                        ResponseBody responseBody = execute.body;
                        if (responseBody != null) {
                            String trimmed = StringUtils.trim(responseBody.string()).toString();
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
                        CloseUtils.closeFinally(execute, th);
                        throw th2;
                    }
                }
                execute.close();
                createFailure = str;
            } catch (Throwable th) {
                createFailure = ResultErrors.createFailure(th);
            }
            if (createFailure instanceof Failure) {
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
                        CloseUtils.closeFinally(fileInputStream, th2);
                    }
                }
                fileInputStream.close();
                byte[] digest = messageDigest.digest();
                Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
                z = ByteArrays.toHex(digest, new MultiFunction(0)).equals(str3);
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
        Iterable split = StringUtils.split(str, new char[]{});
        ArrayList arrayList = new ArrayList<>();
        for (String part : (Iterable<String>) split) {
            Integer intOrNull = StringNumberConversions.toIntOrNull(part);
            if (intOrNull != null) {
                arrayList.add(intOrNull);
            }
        }
        Iterable split2 = StringUtils.split("1.18.2", new char[]{});
        ArrayList arrayList2 = new ArrayList<>();
        for (String part : (Iterable<String>) split2) {
            Integer intOrNull2 = StringNumberConversions.toIntOrNull(part);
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
