/*
 * Coroutine body with three kinds chosen by kind. Kind 0 sends a HEAD request to the update server
 * and turns the Content-Disposition file name into a PublishedUpdate, or into null on any failure.
 * Kind 1 runs a Callable and resumes a CancellableContinuation with its value or exception. Kind 2
 * swaps a new TimeoutAction job into a WorkerTask's animationJob slot. invoke builds a fresh
 * instance through create and runs invokeSuspend on it.
 */
package app.update;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Request;

import actions.TimeoutAction;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import support.MatcherMatchResult;

import text.MatchGroups;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import kotlin.Result;
import kotlin.Unit;

import kotlin.ResultKt;

import workers.WorkerTask;

import kotlin.io.CloseableKt;

public final class UpdateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0, 1 or 2; any other value behaves as 2 in create, invoke and invokeSuspend.
     */
    public final int kind;
    /**
     * Kind 0: the UpdateManager; kind 1: the CancellableContinuation to resume; kind 2: the
     * WorkerTask.
     */
    public final Object target;
    /**
     * For kinds 0 and 2, the coroutine scope set by create; for kind 1, the Callable set by its
     * constructor, which is why kind 1 never records its scope.
     */
    public Object scopeOrCallable;

    /**
     * Used for kinds 0 and 2; create fills in the scope afterwards.
     */
    public UpdateTask(int kind, Continuation continuation, Object target) {
        super(2, continuation);
        this.kind = kind;
        this.target = target;
    }

    public UpdateTask(Callable callable, CancellableContinuation cancellableContinuation, Continuation continuation) {
        super(2, continuation);
        this.kind = 1;
        this.scopeOrCallable = callable;
        this.target = cancellableContinuation;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                UpdateTask updateTask = new UpdateTask(0, continuation, (UpdateManager) this.target);
                updateTask.scopeOrCallable = scope;
                return updateTask;
            }
            case 1:
                // The new instance gets the same callable and continuation, and the scope passed
                // in is dropped.
                return new UpdateTask((Callable) this.scopeOrCallable, (CancellableContinuation) this.target, continuation);
            default: {
                UpdateTask updateTask = new UpdateTask(2, continuation, (WorkerTask) this.target);
                updateTask.scopeOrCallable = scope;
                return updateTask;
            }
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        switch (this.kind) {
            case 0:
                return ((UpdateTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 1:
                UpdateTask updateTask = (UpdateTask) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit = Unit.INSTANCE;
                // The result of invokeSuspend is discarded and Unit returned; kind 1 reports its
                // outcome only through the continuation.
                updateTask.invokeSuspend(unit);
                return unit;
            default:
                return ((UpdateTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object published;
        switch (this.kind) {
            case 0: {
                ResultKt.throwOnFailure(result);
                UpdateManager updateManager = (UpdateManager) this.target;
                // A HEAD request; the published file name comes from the Content-Disposition header
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(updateManager.baseUrl + "/download/android");
                    // HEAD fetches only headers, so the file name is learned without downloading
                    // the package.
                    builder.method("HEAD", null);
                    Request request = builder.build();
                    OkHttpClient client = updateManager.client;
                    client.getClass();
                    Response response = client.newCall(request).execute();
                    try {
                        if (response.isSuccessful()) {
                            // Example: the header attachment; filename="pkg-2.0.apk" gives group 1
                            // pkg-2.0.apk; because the quotes are optional, unquoted names match
                            // too.
                            Pattern pattern = Pattern.compile("filename=\"?([^\"]+)\"?");
                            Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                            // A missing header becomes empty text, which cannot contain
                            // "filename=", so the result is null.
                            String header = response.header("content-disposition");
                            if (header == null) {
                                header = "";
                            }
                            Matcher matcher = pattern.matcher(header);
                            Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
                            MatcherMatchResult match;
                            if (!matcher.find(0)) {
                                match = null;
                            } else {
                                match = new MatcherMatchResult(matcher, header);
                            }
                            if (match != null) {
                                // The group list is built once and cached on the match result.
                                if (match.groupValues == null) {
                                    match.groupValues = new MatchGroups(match);
                                }
                                MatchGroups matchGroups = (MatchGroups) match.groupValues;
                                Intrinsics.checkNotNull(matchGroups);
                                // Group 1 is the file name without its surrounding quotes.
                                String fileName = (String) matchGroups.get(1);
                                Pattern versionPattern = Pattern.compile("");
                                Intrinsics.checkNotNullExpressionValue(versionPattern, "compile(...)");
                                Matcher versionMatcher = versionPattern.matcher(fileName);
                                Intrinsics.checkNotNullExpressionValue(versionMatcher, "matcher(...)");
                                MatcherMatchResult versionMatch;
                                if (!versionMatcher.find(0)) {
                                    versionMatch = null;
                                } else {
                                    versionMatch = new MatcherMatchResult(versionMatcher, fileName);
                                }
                                if (versionMatch != null) {
                                    // group() returns the whole first match found in the file
                                    // name, which becomes versao; the file name itself is kept as
                                    // ficheiro.
                                    String version = ((Matcher) versionMatch.matcher).group();
                                    Intrinsics.checkNotNullExpressionValue(version, "group(...)");
                                    published = new PublishedUpdate(version, fileName);
                                } else {
                                    published = null;
                                }
                            } else {
                                published = null;
                            }
                        } else {
                            published = null;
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
                } catch (Throwable th) {
                    // Any exception, such as a failed connection, becomes a Result failure and is
                    // reported as null below.
                    published = ResultKt.createFailure(th);
                }
                return !(published instanceof Result.Failure) ? published : null;
            }
            case 1: {
                CancellableContinuation cancellableContinuation = (CancellableContinuation) this.target;
                ResultKt.throwOnFailure(result);
                try {
                    // The callable's return value resumes the waiting coroutine, and anything it
                    // throws resumes it with that exception instead, so the continuation is
                    // resumed once either way.
                    cancellableContinuation.resumeWith(((Callable) this.scopeOrCallable).call());
                } catch (Throwable th2) {
                    cancellableContinuation.resumeWith(ResultKt.createFailure(th2));
                }
                return Unit.INSTANCE;
            }
            default: {
                ResultKt.throwOnFailure(result);
                CoroutineScope scope = (CoroutineScope) this.scopeOrCallable;
                WorkerTask workerTask = (WorkerTask) this.target;
                // Takes the previous job out of the slot atomically, so only this run hands it to
                // the new TimeoutAction.
                Job previousJob = (Job) workerTask.animationJob.getAndSet(null);
                AtomicReference animationJob = workerTask.animationJob;
                // The new job starts before it is published and receives the previous job and the
                // WorkerTask.
                Job job = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TimeoutAction(previousJob, workerTask, null, 27));
                boolean stored = false;
                // Publish the new job only if no other one was stored in the meantime
                while (true) {
                    // If another job already occupies the slot, the loop gives up; if the slot was
                    // emptied again between the failed compareAndSet and the read, the loop
                    // retries.
                    if (!animationJob.compareAndSet(null, job)) {
                        if (animationJob.get() != null) {
                            break;
                        }
                    } else {
                        stored = true;
                        break;
                    }
                }
                // True when this job was stored; false when another job held the slot, in which
                // case the launched job keeps running but is not kept in the slot.
                return Boolean.valueOf(stored);
            }
        }
    }
}
