// Stand-in for ARouter's (com.alibaba:arouter-api) LogisticsCenter, the route table. The real one reads
// tables generated at build time out of the APK's dex files; this host has no dex, so:
// - routes: every activity the app's manifest declares whose class carries @Route(path = ...). @Route
//   has CLASS retention (not visible to reflection), so it is read from the class file.
// - interceptors: every concrete class on the app's class path root that implements IInterceptor.
package com.alibaba.android.arouter.core;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LogisticsCenter {
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static final String INTERCEPTOR = "com/alibaba/android/arouter/facade/template/IInterceptor";

    private static final Map<String, String> routes = new HashMap<>();
    private static final List<IInterceptor> interceptors = new ArrayList<>();
    /** Interceptor class names found under each class path root; a root is scanned once per process. */
    private static final Map<String, List<String>> scanned = new HashMap<>();

    private LogisticsCenter() {
    }

    public static synchronized void init(Context context) {
        routes.clear();
        interceptors.clear();
        ClassLoader loader = LogisticsCenter.class.getClassLoader();
        ActivityInfo[] activities;
        try {
            activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (activities != null) {
            for (ActivityInfo activity : activities) {
                ClassFile file = ClassFile.read(loader.getResourceAsStream(activity.name.replace('.', '/') + ".class"));
                if (file != null && file.routePath != null) routes.put(file.routePath, activity.name);
            }
        }
        String appClass = context.getApplicationContext().getClass().getName().replace('.', '/') + ".class";
        URL url = loader.getResource(appClass);
        if (url != null && "file".equals(url.getProtocol())) {
            String path = url.getPath();
            String root = path.substring(0, path.length() - appClass.length());
            List<String> found = scanned.get(root);
            if (found == null) {
                found = new ArrayList<>();
                scan(new File(root), "", found);
                scanned.put(root, found);
            }
            for (String name : found) {
                try {
                    IInterceptor interceptor = (IInterceptor) Class.forName(name, true, loader).getDeclaredConstructor().newInstance();
                    interceptor.init(context);
                    interceptors.add(interceptor);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("ARouter::Init interceptor " + name, e);
                }
            }
        }
    }

    /** The activity class routed at this path, or null when no declared activity carries it. */
    public static synchronized Class<?> destination(String path) {
        String name = routes.get(path);
        if (name == null) return null;
        try {
            return Class.forName(name, false, LogisticsCenter.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Fills in the postcard's destination and type from the route table, as a navigation does. */
    public static void completion(Postcard postcard) {
        // Unlike ARouter's completion, which throws NoRouteFoundException for an unknown path and
        // takes the type from the route's metadata, this stub sets a null destination for an
        // unknown path and always sets the type to ACTIVITY.
        postcard.setDestination(destination(postcard.getPath()));
        postcard.setType(RouteType.ACTIVITY);
    }

    public static synchronized List<IInterceptor> interceptors() {
        return new ArrayList<>(interceptors);
    }

    private static void scan(File dir, String prefix, List<String> found) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            String name = child.getName();
            if (child.isDirectory()) {
                scan(child, prefix + name + ".", found);
            } else if (name.endsWith(".class")) {
                try {
                    ClassFile file = ClassFile.read(new FileInputStream(child));
                    if (file != null && file.concrete && file.interfaces.contains(INTERCEPTOR)) {
                        found.add(prefix + name.substring(0, name.length() - 6));
                    }
                } catch (IOException ignored) {
                    // unreadable file: not a class this router can use
                }
            }
        }
    }

    /** The parts of a class file the router needs: its interfaces and its @Route path. */
    private static final class ClassFile {
        boolean concrete;
        final List<String> interfaces = new ArrayList<>();
        String routePath;

        static ClassFile read(InputStream stream) {
            if (stream == null) return null;
            try (DataInputStream in = new DataInputStream(stream)) {
                ClassFile file = new ClassFile();
                file.parse(in);
                return file;
            } catch (IOException e) {
                return null;
            }
        }

        private String[] utf8;
        private int[] classNames;

        private void parse(DataInputStream in) throws IOException {
            in.readInt();
            in.readUnsignedShort();
            in.readUnsignedShort();
            int count = in.readUnsignedShort();
            utf8 = new String[count];
            classNames = new int[count];
            for (int i = 1; i < count; i++) {
                int tag = in.readUnsignedByte();
                switch (tag) {
                    case 1: utf8[i] = in.readUTF(); break;
                    case 7: classNames[i] = in.readUnsignedShort(); break;
                    case 8: case 16: case 19: case 20: in.skipBytes(2); break;
                    case 15: in.skipBytes(3); break;
                    case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: in.skipBytes(4); break;
                    case 5: case 6: in.skipBytes(8); i++; break;
                    default: throw new IOException("constant tag " + tag);
                }
            }
            int access = in.readUnsignedShort();
            concrete = (access & (0x0200 | 0x0400)) == 0; // neither interface nor abstract
            in.skipBytes(4); // this, super
            int interfaceCount = in.readUnsignedShort();
            for (int i = 0; i < interfaceCount; i++) interfaces.add(utf8[classNames[in.readUnsignedShort()]]);
            for (int members = 0; members < 2; members++) { // fields, then methods
                int memberCount = in.readUnsignedShort();
                for (int i = 0; i < memberCount; i++) {
                    in.skipBytes(6);
                    skipAttributes(in);
                }
            }
            int attributeCount = in.readUnsignedShort();
            for (int i = 0; i < attributeCount; i++) {
                String name = utf8[in.readUnsignedShort()];
                int length = in.readInt();
                if ("RuntimeInvisibleAnnotations".equals(name) || "RuntimeVisibleAnnotations".equals(name)) {
                    int annotations = in.readUnsignedShort();
                    for (int a = 0; a < annotations; a++) annotation(in, true);
                } else {
                    in.skipBytes(length);
                }
            }
        }

        private void skipAttributes(DataInputStream in) throws IOException {
            int count = in.readUnsignedShort();
            for (int i = 0; i < count; i++) {
                in.skipBytes(2);
                in.skipBytes(in.readInt());
            }
        }

        private void annotation(DataInputStream in, boolean top) throws IOException {
            String type = utf8[in.readUnsignedShort()];
            boolean route = top && ROUTE.equals(type);
            int pairs = in.readUnsignedShort();
            for (int p = 0; p < pairs; p++) {
                String element = utf8[in.readUnsignedShort()];
                String value = elementValue(in);
                if (route && "path".equals(element)) routePath = value;
            }
        }

        /** Reads one element_value; returns it when it is a string constant. */
        private String elementValue(DataInputStream in) throws IOException {
            int tag = in.readUnsignedByte();
            switch (tag) {
                case 's': return utf8[in.readUnsignedShort()];
                case 'e': in.skipBytes(4); return null;
                case '@': annotation(in, false); return null;
                case '[':
                    int values = in.readUnsignedShort();
                    for (int v = 0; v < values; v++) elementValue(in);
                    return null;
                default: in.skipBytes(2); return null; // B C D F I J S Z c
            }
        }
    }
}
