#!/usr/bin/env python3
"""Replacement for the app's content server (the real one can't be had here).

Start: python3 stubs/server.py [--port 8089]   (listens on 127.0.0.1; R.string.url_root points here)

Serves the feeds API_Controller reads from the JSON files in stubs/data/ (each {"about": ..., "items": [...]}),
solid-colour PNGs for every /files/<name>.png, and keeps each post in memory for as long as it runs, so the
next fetch shows it: a comment or tip joins its list, a like raises the tip's count, a poll result raises its
option's count, chat messages are kept, and the timestamps move. Paths are listed in EndPoints.kt.
Python 3 standard library only.
"""
import argparse
import json
import os
import struct
import threading
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")
FEEDS = {  # GET path -> data file
    "/api/country_offices": "country_offices.json",
    "/api/categories": "categories.json",
    "/api/content": "content.json",
    "/api/quizzes": "quizzes.json",
    "/api/service_centers": "service_centers.json",
    "/api/services": "services.json",
    "/api/countries": "countries.json",
    "/api/comments": "comments.json",
    "/api/tips": "tips.json",
    "/api/surveys": "surveys.json",
    "/api/chat/people": "chat_people.json",
}
lock = threading.Lock()
feeds = {path: json.load(open(os.path.join(DATA, f), encoding="utf-8"))["items"] for path, f in FEEDS.items()}
messages = []  # chat
start = int(time.time())
stamps = {"content": start, "comments": start, "tips": start, "categories": start}


def now():
    return str(int(time.time()))


def touch(*names):
    for n in ("content",) + names:
        stamps[n] = max(stamps[n] + 1, int(time.time()))


def value(body, key):
    """AppUtils sends each field as "key": {"value": "..."} ("key": {} for null)."""
    return (body.get(key) or {}).get("value") or ""


def png(name):
    """A 16x16 PNG in one colour taken from the file name."""
    r, g, b = (zlib.crc32(name.encode()) >> s & 0xFF for s in (16, 8, 0))
    raw = b"".join(b"\x00" + bytes((r, g, b)) * 16 for _ in range(16))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 16, 16, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def post(path, body):
    """Applies a post; returns the reply object."""
    if path == "/api/comments":
        cid = str(max([int(c["cid"]) for c in feeds["/api/comments"]] + [0]) + 1)
        text = value(body, "user_comment")
        item = {"cid": cid, "subject": text[:30], "comment_body": text, "comment_type": "comment",
                "field_consent_to_publish": value(body, "field_consent_to_publish"),
                "field_consent_to_share_on_social": value(body, "field_consent_to_share_on_social"),
                "entity_id": value(body, "entity_id"), "entity_type": "node",
                "pid": value(body, "parent_comment_id"),
                "field_unique_identifier": value(body, "field_unique_identifier"), "created": now()}
        feeds[path].append(item)
        touch("comments")
        return item
    if path == "/api/tips":
        tid = str(max([int(t["tips_id"]) for t in feeds["/api/tips"]] + [0]) + 1)
        flag = lambda k: "True" if value(body, k) == "1" else "False"
        item = {"tips_id": tid, "title": value(body, "title"),
                "field_consent_to_publish": flag("field_consent_to_publish"),
                "field_consent_to_share_on_social": flag("field_consent_to_share_on_social"),
                "field_user_text": value(body, "field_user_text"), "field_tips_like_count": "0", "created": now()}
        feeds[path].append(item)
        touch("tips")
        return item
    if path == "/api/tips/like":
        for tip in feeds["/api/tips"]:
            if tip["tips_id"] == value(body, "tips_id"):
                tip["field_tips_like_count"] = str(int(tip["field_tips_like_count"] or "0") + 1)
                touch("tips")
                return tip
        return {"status": "unknown tip"}
    if path == "/api/polls/result":
        answers = [a for a in value(body, "user_response_option").split(",") if a]
        for survey in feeds["/api/surveys"]:
            if survey["nid"] != value(body, "poll_id"):
                continue
            for q in survey["field_srh_survey_question_export"]:
                if q["id"] == value(body, "question_id"):
                    for i, option in enumerate(q["response_options"]):
                        if option in answers:
                            q["poll_result_count"][i] = str(int(q["poll_result_count"][i] or "0") + 1)
                    touch()
                    return survey
        return {"status": "unknown poll"}
    if path == "/api/chat/messages":
        item = {k: body.get(k, "") for k in ("from", "to", "name", "message")}
        item["created"] = int(time.time())
        messages.append(item)
        return item
    if path in ("/api/comments/report", "/api/surveys/result"):
        touch()
        return {"status": "ok"}
    return None


class Handler(BaseHTTPRequestHandler):
    def send(self, code, data, kind="application/json; charset=utf-8"):
        if not isinstance(data, bytes):
            data = (data if isinstance(data, str) else json.dumps(data)).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlparse(self.path)
        path, query = url.path.rstrip("/"), parse_qs(url.query)
        with lock:
            if path.startswith("/api/timestamp/") and path[15:] in stamps:
                return self.send(200, str(stamps[path[15:]]), "text/plain; charset=utf-8")
            if path in FEEDS:
                return self.send(200, feeds[path])
            if path.startswith("/api/surveys/"):
                found = [s for s in feeds["/api/surveys"] if s["nid"] == path[13:]]
                return self.send(200, found[0]) if found else self.send(404, {"status": "no such survey"})
            if path == "/api/chat/messages":
                pair = {query.get("a", [""])[0], query.get("b", [""])[0]}
                return self.send(200, [m for m in messages if {m["from"], m["to"]} == pair])
        if path.startswith("/files/") and path.endswith(".png"):
            return self.send(200, png(path), "image/png")
        self.send(404, {"status": "not found"})

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        try:
            body = json.loads(self.rfile.read(length) or b"{}")
        except ValueError:
            return self.send(400, {"status": "bad json"})
        with lock:
            reply = post(urlparse(self.path).path.rstrip("/"), body)
        self.send(200, reply) if reply is not None else self.send(404, {"status": "not found"})

    def log_message(self, fmt, *args):
        pass


if __name__ == "__main__":
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8089)
    port = parser.parse_args().port
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("content server replacement on http://127.0.0.1:%d/" % port, flush=True)
    server.serve_forever()
