#!/usr/bin/env python3
"""Stand-in for the college's servers (alumni, news, jobs board, campus life, documents, the
privacy-policy page and the photo-album Graph service), which cannot be reached here. It answers on
this machine only, routes by the path whatever host the app named, and computes each answer from
the request and from its own data in stubs/data/. Changes (profile updates, uploaded photos) live
in memory for the run.

    python3 stubs/server.py PORT        (0: any free port)

The first line printed is "listening on http://127.0.0.1:PORT".
"""
import base64
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")

# Every key the app reads from an alumni row; a record leaves out the ones it has no value for.
FIELDS = ("isvalid Name rollno regno dept emailid dob gender address location district pincode "
          "state mobileno yoj yop marriedstatus presentstatus facebookid isphone isaddress isphoto "
          "course wcompanyname wemail wcontactno wnoofemployee wjobdesignation wjobvacancy "
          "scompanyname snatureofactivity scity semail sjobvacancy secondemail snoofemployee "
          "collegename collegelocation wlocation waddress slocation saddress isimpres nickname").split()

# Form keys of updatealumnidetails.php that name a record key of another name.
UPDATE_KEYS = {"secondary_emailid": "secondemail", "mstatus": "marriedstatus",
               "pstatus": "presentstatus", "fbid": "facebookid", "wclocation": "wlocation",
               "wcaddress": "waddress", "sclocation": "slocation", "scaddress": "saddress"}


def load(name):
    with open(os.path.join(DATA, name), encoding="utf-8") as f:
        return json.load(f)


def read_files(folder):
    path = os.path.join(DATA, folder)
    return {n: open(os.path.join(path, n), "rb").read() for n in sorted(os.listdir(path))}


class Store:
    def __init__(self):
        self.lock = threading.Lock()
        self.alumni = [dict({k: "" for k in FIELDS}, **r) for r in load("alumni.json")]
        self.photos = read_files("photos")
        self.campus_images = read_files("campus")
        self.album_images = read_files("albums")
        self.documents = read_files("documents")

    def search(self, form):
        name = form.get("name", "").strip().lower()
        rollno = form.get("rollno", "").strip().lower()
        yop, dept = form.get("yop", "").strip(), form.get("dept", "").strip().lower()
        if name:
            rows = [r for r in self.alumni if name in r["Name"].lower()]
        elif rollno:
            rows = [r for r in self.alumni if r["rollno"].lower() == rollno]
        elif yop and dept:
            rows = [r for r in self.alumni if r["yop"] == yop and r["dept"].lower() == dept]
        else:
            rows = []
        return sorted(rows, key=lambda r: r["rollno"])

    def validate(self, form):
        mails = {v.lower() for k, v in form.items() if k.startswith("emailid")}
        return [r for r in self.alumni if r["emailid"].lower() in mails]

    def update(self, form):
        rows = [r for r in self.alumni if r["emailid"].lower() == form.get("emailid", "").lower()]
        for r in rows:
            for key, value in form.items():
                key = UPDATE_KEYS.get(key, key)
                if key in FIELDS and key not in ("emailid", "rollno", "Name"):
                    r[key] = value
        return {"success": len(rows)}


class Handler(BaseHTTPRequestHandler):
    store = None

    def log_message(self, fmt, *args):
        pass

    def do_GET(self):
        self.route({})

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8")
        self.route({k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()})

    def send(self, body, kind="application/json", status=200):
        if not isinstance(body, (bytes, str)):
            body = json.dumps(body)
        if isinstance(body, str):
            body = body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def file(self, files, name, kind):
        if name in files:
            self.send(files[name], kind)
        else:
            self.send("not found", "text/plain", 404)

    def route(self, form):
        s = self.store
        path = urlsplit(self.path).path
        parts = [p for p in path.split("/") if p]
        last = parts[-1] if parts else ""
        base = "http://" + self.headers.get("Host", "127.0.0.1")
        with s.lock:
            if last == "validation.php":
                return self.send(s.validate(form))
            if last == "getalumnidetails.php":
                return self.send(s.search(form))
            if last == "getalumnidetails_limit.php":
                start, count = int(form.get("start", "0")), int(form.get("end", "0"))
                return self.send(s.search(form)[start:start + count])
            if last == "getyop.php":
                return self.send([{"yop": y} for y in sorted({r["yop"] for r in s.alumni})])
            if last == "updatealumnidetails.php":
                return self.send(s.update(form))
            if last == "upload_image.php":
                name = form.get("imname", "")
                if not name or "image" not in form:
                    return self.send({"success": 0})
                s.photos[name + ".jpg"] = base64.b64decode(form["image"])
                return self.send({"success": 1})
            if parts[-2:] == ["campuslife", "details.php"]:
                return self.send(load("campuslife.json"))
            if parts[-3:-1] == ["campuslife", "images"]:
                return self.file(s.campus_images, last, "image/jpeg")
            if parts[-2:-1] in (["images"], ["Images"], ["thumbnails"]):
                return self.file(s.photos, last, "image/jpeg")
            if last == "news.php":
                return self.send(load("news.json"))
            if last == "jobs.php":
                return self.send(load("jobs.json"))
            if last == "privacy-policy.html":
                with open(os.path.join(DATA, last), "rb") as f:
                    return self.send(f.read(), "text/html; charset=utf-8")
            if last.endswith(".pdf"):
                return self.file(s.documents, last, "application/pdf")
            if last == "albums":
                return self.send({"data": [{k: a[k] for k in ("id", "name", "description")}
                                           for a in load("albums.json")]})
            if last == "photos" and len(parts) >= 2:
                albums = [a for a in load("albums.json") if a["id"] == parts[-2]]
                photos = albums[0]["photos"] if albums else []
                return self.send({"data": [{"picture": base + "/albumphotos/" + p,
                                            "source": base + "/albumphotos/" + p} for p in photos]})
            if parts[-2:-1] == ["albumphotos"]:
                return self.file(s.album_images, last, "image/jpeg")
        self.send("not found", "text/plain", 404)


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    Handler.store = Store()
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("listening on http://127.0.0.1:%d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
