#!/bin/sh
# Stand-in for the city's open-data server: serves a folder of feed files (parkings.json,
# parkingDetails.json, stations.json) on localhost:8088, the default of the donostia_api_url setting.
# Usage: stubs/feed-server.sh [folder]
cd "${1:-.}" && exec python3 -m http.server 8088 --bind 127.0.0.1
