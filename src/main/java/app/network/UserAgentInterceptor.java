package app.network;

import h.k.i_2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import k.a0;
import k.f0;
import k.i0;
import k.j0;
import k.o0.c_2;
import k.o0.h.g_2;
import k.y;
import k.z;

public final class UserAgentInterceptor implements a0 {

    public final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    // Rebuilds the request with its User-Agent header replaced by the configured value
    @Override
    public j0 a(a0.a chain) {
        String userAgent = this.userAgent;
        // The cast assumes the chain is always a g_2; any other chain type throws
        // ClassCastException here.
        g_2 realChain = (g_2) chain;
        f0 request = realChain.f;
        Objects.requireNonNull(request);
        h.o.b.g_2.e(request, "request");

        new LinkedHashMap();
        k.z url = request.b;
        String method = request.c;
        i0 body = request.e_4;
        Map attachments;
        // Tags are copied into a fresh map, so the new request never shares a mutable map with the
        // original.
        if (request.f.isEmpty()) {
            attachments = new LinkedHashMap();
        } else {
            attachments = request.f;
            h.o.b.g_2.e(attachments, "$this$toMutableMap");
            attachments = new LinkedHashMap(attachments);
        }

        y.a f = request.d.f();
        String name = "User-Agent";

        {
            h.o.b.g_2.e(name, "name");
            h.o.b.g_2.e(userAgent, "value");
            h.o.b.g_2.e(name, "name");
            h.o.b.g_2.e(userAgent, "value");
            y.b bVar = y.b;
            bVar.a(name);
            bVar.b(userAgent, name);
            f.d(name);
            f.b(name, userAgent);
        }

        // A request without a url fails here, before realChain.b is ever reached.
        if (url == null) {
            throw new IllegalStateException("url == null".toString());
        } else {
            y headers = f.c();
            byte[] bytes = c_2.a_4;
            h.o.b.g_2.e(attachments, "$this$toImmutableMap");

            Map newTags;
            // With no tags the request gets i_2.a; otherwise it gets an unmodifiable copy, so
            // later edits to attachments cannot reach it.
            if (attachments.isEmpty()) {
                newTags = i_2.a;
            } else {
                newTags = Collections.unmodifiableMap(new LinkedHashMap(attachments));
                h.o.b.g_2.d(newTags, "Collections.unmodifiableMap(LinkedHashMap(this))");
            }

            return realChain.b(new f0(url, method, headers, body, newTags));
        }
    }
}
