#!/bin/sh
# Starts the PNOZmulti Network Editor from the bundles in product/target/plugins (build them first).
# Usage: ./run.sh [-project=<folder>] [other Equinox/e4 arguments, e.g. -clearPersistedState]
HERE="$(cd "$(dirname "$0")" && pwd)"
PLUGINS="$HERE/product/target/plugins"
OSGI=$(ls "$PLUGINS"/org.eclipse.osgi-*.jar 2>/dev/null | head -n 1)
LAUNCHER=$(ls "$PLUGINS"/org.eclipse.equinox.launcher-*.jar 2>/dev/null | head -n 1)
[ -n "$OSGI" ] && [ -n "$LAUNCHER" ] || { echo "No bundles in $PLUGINS: build the product module first." >&2; exit 1; }

# Every default path of the program is built on the Windows user folder.
: "${USERPROFILE:=$HOME}"
export USERPROFILE
# The configuration area Activator.start insists on, and an instance area beside it.
AREA="$USERPROFILE/AppData/Roaming/Pilz/PNOZmulti Network Editor 11.5.0"
CONF="$AREA/configuration"
mkdir -p "$CONF"

BUNDLES=""
for JAR in "$PLUGINS"/*.jar; do
	case "$(basename "$JAR")" in
	org.eclipse.osgi-*|org.eclipse.equinox.launcher-*) continue ;;
	org.apache.felix.scr-*) START="@2:start" ;;
	org.eclipse.equinox.common-*) START="@2:start" ;;
	org.eclipse.core.runtime-*|log4j-api-*|log4j-core-*) START="@start" ;;
	*) START="" ;;
	esac
	BUNDLES="$BUNDLES${BUNDLES:+,}reference:file:$JAR$START"
done

# A first start writes config.ini; later starts keep what the language switch wrote (osgi.nl, ...)
# and only refresh the bundle list.
if [ -f "$CONF/config.ini" ]; then
	grep -v '^osgi\.bundles=' "$CONF/config.ini" > "$CONF/config.ini.tmp"
else
	printf 'osgi.bundles.defaultStartLevel=4\neclipse.product=com.dravera.pne.ui.product\n' > "$CONF/config.ini.tmp"
fi
echo "osgi.bundles=$BUNDLES" >> "$CONF/config.ini.tmp"
mv "$CONF/config.ini.tmp" "$CONF/config.ini"

# Stand-ins for the Windows host programs and user32 (stubs/, see README); the data files the program
# reads from its install folder (the plugins folder) and, like the report font, from the working folder.
export PATH="$HERE/stubs/bin:$PATH"
[ -f "$HERE/stubs/user32/target/libuser32.so" ] || "$HERE/stubs/user32/build.sh" || exit 1
cp "$HERE/product/locales.ini" "$PLUGINS/"
cp -r "$HERE/product/resources" "$PLUGINS/"
mkdir -p "$PLUGINS/fonts" && ln -sf /usr/share/fonts/truetype/dejavu/DejaVuSans.ttf "$PLUGINS/fonts/arialUnicode.ttf"
cd "$PLUGINS" || exit 1

# osgi.checkConfiguration lets rebuilt bundles (same file names) replace the cached ones.
# One log4j context for all bundles, so every logger uses the configuration the logic plug-in loads.
# Exit code 23 is IWorkbench.restart() (the language switch): start again.
while :; do
	java -Dlog4j2.contextSelector=org.apache.logging.log4j.core.selector.BasicContextSelector -Djna.library.path="$HERE/stubs/user32/target" -Dosgi.framework="file:$OSGI" -Dosgi.checkConfiguration=true -jar "$LAUNCHER" -install "$PLUGINS" -configuration "$CONF" -data "$AREA/workspace" -consoleLog "$@"
	CODE=$?
	[ "$CODE" -eq 23 ] || exit "$CODE"
done
