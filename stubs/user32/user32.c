/*
 * Stand-in for Windows' user32.dll as the stand-in com.sun.jna.platform.win32.User32 beside it loads it ("user32" ->
 * libuser32.so on jna.library.path). Only the functions the configurator window search calls
 * (LaunchUIUtils, WindowFinder, WindowFinderDoNotShowWindow); JNA's W32API options map GetWindowText
 * to GetWindowTextW. No configurator window exists on this host, so EnumWindows reports none.
 */
#include <stdint.h>
#include <wchar.h>

typedef int (*WNDENUMPROC)(void *hWnd, intptr_t lParam);

/* Calls the callback for no window: there is none of the configurator's here. */
int EnumWindows(WNDENUMPROC lpEnumFunc, intptr_t lParam) {
	return 1;
}

/* No such window: empty title, length 0. */
int GetWindowTextW(void *hWnd, wchar_t *lpString, int nMaxCount) {
	if (nMaxCount > 0)
		lpString[0] = 0;
	return 0;
}

/* No such window: it was not visible before. */
int ShowWindow(void *hWnd, int nCmdShow) {
	return 0;
}

/* No such window: it is not brought to the foreground. */
int SetForegroundWindow(void *hWnd) {
	return 0;
}

/* No window of that title exists here. */
void *FindWindowW(const wchar_t *lpClassName, const wchar_t *lpWindowName) {
	return 0;
}
