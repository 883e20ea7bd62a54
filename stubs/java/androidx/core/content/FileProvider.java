// Small replacement for androidx.core's FileProvider (an AAR not served here): the provider the
// manifest declares, and getUriForFile, which maps a file under a root named in the provider's
// paths xml (cache-path, files-path) to content://<authority>/<name>/<relative path>.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Maps files to content URIs as androidx's FileProvider does, but it cannot serve them: it has no
 * openFile. It also does not check that the provider is unexported and grants URI permissions,
 * which the library enforces.
 */
public class FileProvider extends ContentProvider
{
    private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";

    public static Uri getUriForFile(Context context, String authority, File file)
    {
        String bestName = null;
        String bestRoot = null;
        try
        {
            String path = file.getCanonicalPath();
            PackageManager pm = context.getPackageManager();
            ProviderInfo info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
            if (info == null)
                throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
            XmlResourceParser in = info.loadXmlMetaData(pm, META_DATA_FILE_PROVIDER_PATHS);
            if (in == null)
                throw new IllegalArgumentException("Missing " + META_DATA_FILE_PROVIDER_PATHS + " meta-data");
            int type;
            while ((type = in.next()) != XmlPullParser.END_DOCUMENT)
            {
                if (type != XmlPullParser.START_TAG)
                    continue;
                File base;
                // Only cache-path and files-path roots count here. androidx also accepts external
                // and root paths.
                if ("cache-path".equals(in.getName()))
                    base = context.getCacheDir();
                else if ("files-path".equals(in.getName()))
                    base = context.getFilesDir();
                else
                    continue;
                String name = in.getAttributeValue(null, "name");
                String sub = in.getAttributeValue(null, "path");
                String root = new File(base, sub == null ? "" : sub).getCanonicalPath();
                if ((path.equals(root) || path.startsWith(root + File.separator))
                        && (bestRoot == null || root.length() > bestRoot.length()))
                {
                    bestRoot = root;
                    bestName = name;
                }
            }
            if (bestRoot == null)
                throw new IllegalArgumentException("Failed to find configured root that contains " + path);
            String relative = path.substring(bestRoot.length()).replaceFirst("^/", "");
            return new Uri.Builder().scheme("content").authority(authority)
                    .encodedPath(Uri.encode(bestName) + '/' + Uri.encode(relative, "/")).build();
        }
        catch (IOException | XmlPullParserException e)
        {
            throw new IllegalArgumentException("Failed to resolve " + file, e);
        }
    }

    @Override
    public boolean onCreate() { return true; }

    /**
     * Returns null where androidx gives a cursor with display name and size. getType likewise
     * gives null rather than a MIME type.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return null; }

    @Override
    public String getType(Uri uri) { return null; }

    @Override
    public Uri insert(Uri uri, ContentValues values) { throw new UnsupportedOperationException("No external inserts"); }

    /**
     * Throws, where androidx's delete removes the file and returns 1.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) { throw new UnsupportedOperationException("No external deletes"); }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { throw new UnsupportedOperationException("No external updates"); }
}
