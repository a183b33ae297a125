/* Stand-in, empty, for the native libraries FruitVeggie loads: cocos2dcpp (the C++ game and engine),
   dserv, egamepay_dr2 and ypiap (the SDKs' native parts). The build compiles it under each name. */
